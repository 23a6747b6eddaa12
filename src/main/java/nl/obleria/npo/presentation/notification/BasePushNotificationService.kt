/*
 * Injection goes through an entry point on the singleton component, and the cast in onCreate means
 * only FirebasePushNotificationService may extend this class.
 */
package nl.obleria.npo.presentation.notification

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Injects [FirebasePushNotificationService]'s fields from the application's component before its
 * onCreate runs.
 */
abstract class BasePushNotificationService : FirebaseMessagingService() {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PushNotificationServiceInjector {
        fun injectPushNotificationService(service: FirebasePushNotificationService)
    }

    override fun onCreate() {
        EntryPointAccessors.fromApplication(this, PushNotificationServiceInjector::class.java)
            .injectPushNotificationService(this as FirebasePushNotificationService)
        // The fields are set before super.onCreate, so they are in place before the messaging
        // service's own onCreate runs.
        super.onCreate()
    }
}
