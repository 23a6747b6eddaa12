package nl.telmelia.player.library.data.components.net

import kotlin.reflect.KClass

/**
 * Creates the Retrofit implementation of an API interface for one base URL.
 */
class ApiFactory(private val retrofitFactory: RetrofitFactory) {
    fun <T : Any> create(baseUrl: String, api: KClass<T>): T =
        retrofitFactory.create(baseUrl).create(api.java)
}
