/*
 * Injects PlayerService through a singleton-component entry point; the cast in onCreate means only
 * PlayerService may extend this class.
 */
package nl.obleria.npo.presentation.player

import androidx.lifecycle.LifecycleService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Injects [PlayerService]'s fields from the application's component before its onCreate runs.
 */
abstract class BasePlayerService : LifecycleService() {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PlayerServiceInjector {
        fun injectPlayerService(service: PlayerService)
    }

    override fun onCreate() {
        EntryPointAccessors.fromApplication(this, PlayerServiceInjector::class.java)
            .injectPlayerService(this as PlayerService)
        // Injection comes first, so the fields exist before LifecycleService's own onCreate runs.
        super.onCreate()
    }
}
