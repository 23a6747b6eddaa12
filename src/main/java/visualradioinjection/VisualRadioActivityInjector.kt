/*
 * Declares a Hilt entry point on the activity component, so code holding that component can inject
 * a VisualRadioActivity's fields through it.
 */
package visualradioinjection

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import nl.obleria.npo.presentation.player.visualradio.VisualRadioActivity

/**
 * Injects VisualRadioActivity from the activity component VisualRadioBaseActivity creates.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface VisualRadioActivityInjector {
    fun inject(activity: VisualRadioActivity)
}
