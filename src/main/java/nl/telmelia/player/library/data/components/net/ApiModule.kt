package nl.telmelia.player.library.data.components.net

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converter.ConverterFactory
import network.HttpClientFactory
import okhttp3.Interceptor

/**
 * The library's HTTP and JSON parts. initializeDI must run before the first API is built, because
 * the HTTP client reads the lateinit application context.
 */
object ApiModule {

    lateinit var applicationContext: Context
        private set

    /**
     * Interceptors the app adds to every library request.
     */
    var optionalInterceptors: List<Interceptor> = emptyList()
        private set

    val moshi: Moshi by lazy {
        provideMoshi()
    }

    val apiFactory: ApiFactory by lazy {
        provideApiFactory()
    }

    val responseMapper: ResponseMapper by lazy {
        ResponseMapper()
    }

    /**
     * Generated adapters (classes marked @JsonClass) are found first; other Kotlin classes are
     * read by reflection.
     */
    fun provideMoshi(): Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    fun provideRetrofitFactory(): RetrofitFactory =
        RetrofitFactory(HttpClientFactory(applicationContext, optionalInterceptors), ConverterFactory(), moshi)

    fun provideApiFactory(): ApiFactory = ApiFactory(provideRetrofitFactory())

    fun initializeDI(context: Context, interceptors: List<Interceptor>) {
        applicationContext = context.applicationContext
        optionalInterceptors = interceptors
    }
}
