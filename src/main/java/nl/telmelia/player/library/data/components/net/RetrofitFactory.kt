package nl.telmelia.player.library.data.components.net

import com.squareup.moshi.Moshi
import converter.ConverterFactory
import network.HttpClientFactory
import retrofit2.Retrofit

/**
 * Builds a Retrofit for each base URL; all of them share one HTTP client, made on first use.
 */
class RetrofitFactory(
    httpClientFactory: HttpClientFactory,
    private val converterFactory: ConverterFactory,
    private val moshi: Moshi,
) {
    private val httpClient by lazy { httpClientFactory.create() }

    fun create(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory.create(moshi))
            .build()
}
