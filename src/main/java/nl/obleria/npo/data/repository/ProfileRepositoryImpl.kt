/*
 * Keeps the user profile in step with a Retrofit profile API and ties the device's Firebase
 * messaging token to it. The create, migrate and update calls run inside apiCall, and each one
 * saves the returned profile locally before emitting it. Legacy updates and subscription changes
 * run in the background on a shared scope. They obtain a token (or use null), call the legacy
 * endpoint and save the result. Failures are reported to Sentry and the logger, and then any
 * callback is run. Subscription changes first read the cached profile and stop quietly if it or
 * its guid is absent.
 */
package nl.obleria.npo.data.repository

import Ka.ProfileRepository
import retrofit2.Retrofit
import profile.GetCachedUserProfile
import profile.SaveUserProfile
import logging.Logger
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import la.ProfileApi
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.model.UpdateProfileLegacyRequest
import nl.obleria.npo.domain.util.Resource
import nl.obleria.npo.domain.util.apiCall
import oa.PublicationFlag
import config.BuildConfigProvider

class ProfileRepositoryImpl(
    retrofit: Retrofit,
    private val saveUserProfile: SaveUserProfile,
    private val getCachedUserProfile: GetCachedUserProfile,
    private val buildConfig: BuildConfigProvider,
) : ProfileRepository {

    private val api = retrofit.create(ProfileApi::class.java)
    /**
     * The supervisor job keeps a failure in one launched update from cancelling the other
     * coroutines on this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun create(): Flow<Resource<Profile>> = apiCall {
        val env = buildConfig.environmentId()
        val response = api.create(env)
        val profile = response.profile.toProfile()
        // The profile is saved before it is returned, so cached readers already hold it when the
        // flow emits it.
        saveUserProfile.save(profile)
        profile
    }

    override fun migrate(guid: String): Flow<Resource<Profile>> = apiCall {
        val env = buildConfig.environmentId()
        val response = api.migrate(env, guid)
        val profile = response.toProfile()
        saveUserProfile.save(profile)
        profile
    }

    override fun update(allowPublication: Boolean): Flow<Resource<Profile>> = apiCall {
        val env = buildConfig.environmentId()
        // The Boolean is turned into the API's value by PublicationFlag, and the legacy path uses
        // the same conversion.
        val flag = PublicationFlag.toApiValue(allowPublication)
        val response = api.update(env, flag)
        val profile = response.toProfile()
        saveUserProfile.save(profile)
        profile
    }

    /**
     * Returns at once. The API call, save and callback happen later, when the Firebase token task
     * completes.
     */
    override fun updateLegacy(request: UpdateProfileLegacyRequest, callback: (() -> Unit)?) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            onFirebaseTokenReady(request, callback)
        )
    }

    /**
     * A failed token task gives a null token, and the update is still sent. The token comes only
     * from the task, never from request.firebaseToken. Callers pass Tasks.forResult(null) to force
     * a null token.
     */
    private fun onFirebaseTokenReady(
        request: UpdateProfileLegacyRequest,
        callback: (() -> Unit)?,
    ): (Task<String>) -> Unit = { task: Task<String> ->
        val token = if (task.isSuccessful) task.result else null
        scope.launch {
            try {
                val response = api.updateLegacy(
                    guid = request.guid,
                    firebaseToken = token,
                    name = request.name,
                    email = request.email,
                    phone = request.phone,
                    allowPublication = PublicationFlag.toApiValue(request.allowPublication),
                )
                saveUserProfile.save(response.toLegacyProfile())
            } catch (x: Exception) {
                Sentry.captureException(x)
                Logger.e(x, "Error during profile update")
            } finally {
                // Runs whether the update succeeded or failed, so a waiting caller is always
                // released.
                callback?.invoke()
            }
        }
    }

    override fun updateMessagingSubscription(subscribe: Boolean) {
        if (subscribe)
            resubscribeUserToMessagingNotifications()
        else
            deleteUsersFirebaseToken()
    }

    /**
     * The callback runs only if the API call returns normally. An exception propagates to the
     * suspending caller.
     */
    override suspend fun deleteMessageHistory(guid: String, onClick: () -> Unit) {
        api.deleteMessageHistory(guid)
        onClick()
    }

    private fun deleteUsersFirebaseToken() {
        scope.launch {
            // first() takes the current cached value and nothing after it. A missing profile or
            // guid ends the work without any request.
            val profile = getCachedUserProfile.get().first() ?: return@launch
            val guid = profile.guid ?: return@launch
            // The completed task carries a null result, so the legacy update is sent with a null
            // token.
            onFirebaseTokenReady(
                request = UpdateProfileLegacyRequest(
                    guid = guid,
                    name = profile.name,
                    email = profile.email,
                    phone = profile.phone,
                    allowPublication = profile.allowPublication,
                    firebaseToken = null,
                ),
                callback = null,
            )(Tasks.forResult<String>(null))
        }
    }

    private fun resubscribeUserToMessagingNotifications() {
        scope.launch {
            val profile = getCachedUserProfile.get().first() ?: return@launch
            val guid = profile.guid ?: return@launch

            // The listener runs outside the coroutine, so each branch launches its own work on the
            // scope.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
                if (task.isSuccessful) {
                    val updatedRequest = UpdateProfileLegacyRequest(
                        guid = guid,
                        name = profile.name,
                        email = profile.email,
                        phone = profile.phone,
                        allowPublication = profile.allowPublication,
                        firebaseToken = task.result,
                    )
                    // updateLegacy fetches the token again and sends that value. The token placed
                    // in updatedRequest is not used.
                    scope.launch { updateLegacy(updatedRequest, null) }
                } else {
                    // fallback: nog steeds token intrekken als opgeven mislukt
                    val fallbackRequest = UpdateProfileLegacyRequest(
                        guid = guid,
                        name = profile.name,
                        email = profile.email,
                        phone = profile.phone,
                        allowPublication = profile.allowPublication,
                        firebaseToken = null,
                    )
                    // If the token fetch fails, the same null-token update as
                    // deleteUsersFirebaseToken is sent.
                    scope.launch { onFirebaseTokenReady(fallbackRequest, null)(Tasks.forResult<String>(null)) }
                }
            }
        }
    }
}
