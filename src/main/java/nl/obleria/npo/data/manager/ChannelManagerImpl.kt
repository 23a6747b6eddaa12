/*
 * Keeps the fixed list of radio channels together with the theme channels loaded for the current
 * channel, and exposes the current channel and the theme list as state flows. The radio channels
 * are built once from resources when the manager is created. The flavor channel is found by
 * matching a build-specific slug against each channel's Play Store link, and it is the starting
 * current channel. Each call to updateCurrentChannel may start a background fetch of theme
 * channels on the IO dispatcher. That result is kept only if the same channel is still current
 * when it arrives.
 */
package nl.obleria.npo.data.manager

import android.content.Context
import config.BuildConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.R
import usecases.GetThemeChannelsUseCase

internal class ChannelManagerImpl(
    private val context: Context,
    private val getThemeChannelsUseCase: GetThemeChannelsUseCase,
    private val buildConfigProvider: BuildConfigProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : ChannelManager {
    /**
     * This scope belongs to this instance rather than to any caller, and it runs each theme fetch
     * on ioDispatcher.
     */
    private val coroutineScope = CoroutineScope(Job().plus(ioDispatcher))

    /**
     * Describes each bundled radio app: the identifier is a literal, and every other field is a
     * resource id that is resolved in toChannel.
     */
    private enum class RadioChannel(
        private val identifier: String,
        private val nameRes: Int,
        private val slugRes: Int,
        private val packageNameRes: Int,
        private val logoRes: Int,
        private val playStoreAppNameRes: Int,
        private val playStoreLinkRes: Int,
    ) {
        Radio1(
            "npo-radio1",
            packageNameRes = R.string.radio1_package_name,
            nameRes = R.string.radio1_name,
            slugRes = R.string.radio1_slug,
            logoRes = R.drawable.radio1_logo,
            playStoreAppNameRes = R.string.radio1_play_store_app_name,
            playStoreLinkRes = R.string.radio1_play_store_link,
        ),
        Radio2(
            "npo-radio2",
            packageNameRes = R.string.radio2_package_name,
            nameRes = R.string.radio2_name,
            slugRes = R.string.radio2_slug,
            logoRes = R.drawable.radio2_logo,
            playStoreAppNameRes = R.string.radio2_play_store_app_name,
            playStoreLinkRes = R.string.radio2_play_store_link,
        ),
        Radio3(
            "npo-3fm",
            packageNameRes = R.string.radio3_package_name,
            nameRes = R.string.radio3_name,
            slugRes = R.string.radio3_slug,
            logoRes = R.drawable.radio3_logo,
            playStoreAppNameRes = R.string.radio3_play_store_app_name,
            playStoreLinkRes = R.string.radio3_play_store_link,
        ),
        Radio4(
            "npo-radio4",
            packageNameRes = R.string.radio4_package_name,
            nameRes = R.string.radio4_name,
            slugRes = R.string.radio4_slug,
            logoRes = R.drawable.radio4_logo,
            playStoreAppNameRes = R.string.radio4_play_store_app_name,
            playStoreLinkRes = R.string.radio4_play_store_link,
        ),
        Radio5(
            "npo-radio5",
            packageNameRes = R.string.radio5_package_name,
            nameRes = R.string.radio5_name,
            slugRes = R.string.radio5_slug,
            logoRes = R.drawable.radio5_logo,
            playStoreAppNameRes = R.string.radio5_play_store_app_name,
            playStoreLinkRes = R.string.radio5_play_store_link,
        ),
        FunX(
            "npo-funx",
            packageNameRes = R.string.funx_package_name,
            nameRes = R.string.funx_name,
            slugRes = R.string.funx_slug,
            logoRes = R.drawable.funx_logo,
            playStoreAppNameRes = R.string.funx_play_store_app_name,
            playStoreLinkRes = R.string.funx_play_store_link,
        ),
        SterrenNl(
            "npo-sterren-nl",
            packageNameRes = R.string.sterren_nl_package_name,
            nameRes = R.string.sterren_nl_name,
            slugRes = R.string.sterren_nl_slug,
            logoRes = R.drawable.sterren_nl_logo,
            playStoreAppNameRes = R.string.sterren_nl_play_store_app_name,
            playStoreLinkRes = R.string.sterren_nl_play_store_link,
        ),
        SoulJazz(
            "npo-radio2-souljazz",
            packageNameRes = R.string.soul_jazz_package_name,
            nameRes = R.string.soul_jazz_name,
            slugRes = R.string.soul_jazz_slug,
            logoRes = R.drawable.soul_jazz_logo,
            playStoreAppNameRes = R.string.soul_jazz_play_store_app_name,
            playStoreLinkRes = R.string.soul_jazz_play_store_link,
        ),
        Luister(
            "npo-luister",
            packageNameRes = R.string.luister_package_name,
            nameRes = R.string.luister_name,
            slugRes = R.string.luister_slug,
            logoRes = R.drawable.luister_logo,
            playStoreAppNameRes = R.string.luister_play_store_app_name,
            playStoreLinkRes = R.string.luister_play_store_link,
        ),
        ;

        // String resources are resolved with the given context, the logo is kept as a drawable id,
        // and isSelected is not set here.
        fun toChannel(context: Context) = Channel(
            identifier = identifier,
            name = context.getString(nameRes),
            slug = context.getString(slugRes),
            packageName = context.getString(packageNameRes),
            logoId = logoRes,
            playStoreAppName = context.getString(playStoreAppNameRes),
            playStoreLink = context.getString(playStoreLinkRes),
        )
    }

    /**
     * Built eagerly in enum order, so lookups that use find return the first match in that order.
     */
    private val radioChannels =
        RadioChannel.entries.map {
            it.toChannel(context)
        }

    private val themeChannelsState = MutableStateFlow<List<Channel>>(emptyList())
    /**
     * The initializer calls findFlavorChannel, which reads radioChannels, so this declaration has
     * to stay below radioChannels or it would run before that list exists. It is null when no
     * radio channel matches the build.
     */
    private val currentChannelState = MutableStateFlow(findFlavorChannel())

    /**
     * Returns an empty string when no radio channel matches the build.
     */
    private fun getFlavorChannelSlug(): String = findFlavorChannel()?.slug.orEmpty()

    private fun getCurrentChannelSlug(): String = currentChannelState.value?.slug.orEmpty()

    private fun checkForThemeChannels() {
        // Theme channels are only reloaded when the current channel is not among them.
        if (themeChannelsState.value.any { it.slug == getCurrentChannelSlug() }) {
            return
        }

        coroutineScope.launch {
            // The slug is captured before the fetch so it can be compared with the current slug
            // once the result returns.
            val channelSlug = getCurrentChannelSlug()
            val themeChannels = getThemeChannelsUseCase.execute(channelSlug).data
            // A result for a channel that is no longer current is dropped.
            if (channelSlug == getCurrentChannelSlug()) {
                themeChannelsState.value = themeChannels
            }
        }
    }

    /**
     * Radio channels are searched before theme channels, so a theme channel with the same slug as
     * a radio channel is never returned. The returned copy has isSelected true for every channel
     * except the flavor one. Looking up the flavor channel's own slug therefore gives isSelected
     * false. The stored lists are left unchanged, and the result is null when no slug matches.
     */
    override fun getChannelBySlug(slug: String): Channel? =
        (radioChannels + themeChannelsState.value)
            .find {
                it.slug == slug
            }?.let {
                it.copy(isSelected = it.slug != getFlavorChannelSlug())
            }

    /**
     * The match is a case-insensitive substring test on the Play Store link: SoulJazz builds look
     * for "radio6", and other builds look for defaultRadioSlug. The first radio channel that
     * matches wins, and the result is null when none does.
     */
    override fun findFlavorChannel(): Channel? =
        radioChannels
            .find {
                it.playStoreLink.orEmpty().contains(
                    if (buildConfigProvider.isSoulJazzBuild()) {
                        "radio6"
                    } else {
                        buildConfigProvider.defaultRadioSlug()
                    },
                    ignoreCase = true,
                )
            }

    /**
     * Returns the mutable flow itself, so a caller that sets its value skips the theme check done
     * in updateCurrentChannel.
     */
    override fun getCurrentChannelFlow(): MutableStateFlow<Channel?> = currentChannelState

    override fun getThemeChannelsFlow(): MutableStateFlow<List<Channel>> = themeChannelsState

    /**
     * The theme part is a snapshot taken at the moment of the call, so a fetch still in progress
     * is not included.
     */
    override fun getAllChannels(): List<Channel> = radioChannels + themeChannelsState.value

    override fun updateCurrentChannel(current: Channel) {
        // The new channel is current when this returns; only the theme fetch runs asynchronously.
        currentChannelState.value = current
        // This must come after the update, because the check reads the slug from the current channel
        // state.
        checkForThemeChannels()
    }

    /**
     * SoulJazz is checked first if both build flags are set, and all other builds get an empty
     * string.
     */
    override fun getBrandSlug(): String =
        when {
            buildConfigProvider.isSoulJazzBuild() -> "soulenjazz"
            buildConfigProvider.isSterrenBuild() -> "sterrennl"
            else -> ""
        }

    /**
     * Compares the current channel with a freshly looked-up flavor channel, so the result depends
     * on Channel equality. When no flavor channel exists and the current channel is null, this
     * returns true.
     */
    override fun isFlavorChannelSelected(): Boolean = currentChannelState.value == findFlavorChannel()
}
