package notifications

import Ka.ProfileRepository
import java.util.Optional
import javax.inject.Inject

/**
 * Turns the messenger's push messages on or off by sending or clearing the device's token on the
 * messenger profile.
 */
class SubscribeToMessengerNotifications @Inject constructor(
    private val profileRepository: Optional<ProfileRepository>,
) {
    /**
     * Without a profile repository in the app's graph there is no messenger profile to update,
     * and nothing is sent.
     */
    fun setEnabled(enabled: Boolean) {
        profileRepository.ifPresent { it.updateMessagingSubscription(enabled) }
    }

    fun setSubscribed(subscribed: Boolean) = setEnabled(subscribed)
}
