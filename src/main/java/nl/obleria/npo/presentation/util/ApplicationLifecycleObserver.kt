package nl.obleria.npo.presentation.util

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps the "is.app.in.foreground" flag of the app state preferences in step with the process
 * lifecycle, which isAppInForeground and the player read (the same "app_state" file).
 */
class ApplicationLifecycleObserver(private val context: Context) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = setInForeground(true)

    override fun onStop(owner: LifecycleOwner) = setInForeground(false)

    private fun setInForeground(inForeground: Boolean) {
        context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("is.app.in.foreground", inForeground).apply()
    }
}
