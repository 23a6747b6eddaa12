package nl.obleria.npo.di

import android.content.Context
import config.BuildConfigProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.obleria.npo.domain.model.onServer
import nl.telmelia.tag.sdk.NpoTag
import nl.telmelia.tag.sdk.TagPluginsFactory
import nl.telmelia.tag.sdk.govolteplugin.GovoltePlugin
import nl.telmelia.tag.sdk.builder.npotag.BuilderContext
import nl.telmelia.tag.sdk.builder.npotag.NpoTagFactoryImpl
import nl.telmelia.tag.sdk.model.EnvironmentType

/**
 * The one [NpoTag] of the process; the tag SDK refuses a second one.
 */
@Module
@InstallIn(SingletonComponent::class)
class TagModule {
    @Provides
    @Singleton
    fun provideNpoTag(
        @ApplicationContext context: Context,
        buildConfigProvider: BuildConfigProvider,
    ): NpoTag = NpoTagFactoryImpl().create(
        BuilderContext(
            applicationContext = context,
            brand = buildConfigProvider.defaultRadioSlug(),
            brandId = BRAND_ID,
            platform = PLATFORM,
            platformVersion = buildConfigProvider.getAppVersionName(),
            environment = if (buildConfigProvider.isDebug()) EnvironmentType.TEST else EnvironmentType.PRODUCTION,
            isDebug = buildConfigProvider.isDebug(),
            pluginsFactory = TagPluginsFactory { pluginContext ->
                listOf(GovoltePlugin(pluginContext) { COLLECTOR_URL.onServer() })
            },
        )
    )

    private companion object {
        const val PLATFORM = "android"

        /**
         * The tag collector; the server setting moves it onto a local stand-in.
         */
        const val COLLECTOR_URL = "https://collector.tag.example/event"

        /**
         * The tag brand id of this build; BuildConfigProvider does not hold one, so this is a
         * placeholder until it does.
         */
        const val BRAND_ID = 0
    }
}
