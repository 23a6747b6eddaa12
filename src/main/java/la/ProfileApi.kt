package la

import app.mapper2.CreateResultDto
import app.mapper2.ProfileResult
import app.mapper2.RegistrationResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The messenger's profile REST API (EnvironmentType.messengerProfileUrl). The NPO ID calls are
 * made for the signed-in account (its bearer token); the legacy calls name the profile's guid.
 */
interface ProfileApi {
    @FormUrlEncoded
    @POST("profile/create")
    suspend fun create(@Field("environment") environment: Int): CreateResultDto

    @FormUrlEncoded
    @POST("profile/migrate")
    suspend fun migrate(@Field("environment") environment: Int, @Field("guid") guid: String): ProfileResult

    @FormUrlEncoded
    @POST("profile/update")
    suspend fun update(
        @Field("environment") environment: Int,
        @Field("allow_publication") allowPublication: Int,
    ): ProfileResult

    @FormUrlEncoded
    @POST("profile/legacy")
    suspend fun updateLegacy(
        @Field("guid") guid: String,
        @Field("firebase_token") firebaseToken: String?,
        @Field("name") name: String?,
        @Field("emailaddress") email: String?,
        @Field("phonenumber") phone: String?,
        @Field("allow_publication") allowPublication: Int,
    ): RegistrationResult

    @FormUrlEncoded
    @POST("messages/delete")
    suspend fun deleteMessageHistory(@Field("guid") guid: String)
}
