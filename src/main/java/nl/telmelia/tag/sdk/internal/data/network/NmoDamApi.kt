package nl.telmelia.tag.sdk.internal.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The NMO-DAM id endpoint; the base URL is the endpoint itself.
 */
internal interface NmoDamApi {

    @POST(".")
    suspend fun register(@Body body: Map<String, String>): Response<Unit>
}
