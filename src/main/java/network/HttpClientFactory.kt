package network

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Builds the library's HTTP client: the app's extra interceptors run on every request, and
 * answers are cached in the app's cache directory.
 */
class HttpClientFactory(
    private val context: Context,
    private val additionalInterceptors: List<Interceptor>,
) {
    fun create(): OkHttpClient =
        OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "npo_player_http"), CACHE_SIZE_BYTES))
            .apply { additionalInterceptors.forEach { addInterceptor(it) } }
            .build()

    private companion object {
        const val CACHE_SIZE_BYTES = 10L * 1024 * 1024
    }
}
