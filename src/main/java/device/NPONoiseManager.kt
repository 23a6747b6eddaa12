/*
 * Forwards the system's becoming-noisy broadcast to its listeners. The receiver is registered with
 * the first listener and unregistered when the last one is removed. Both steps are synchronized,
 * and the copy-on-write set lets onReceive iterate while listeners change.
 */
package device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import devicestate.DeviceEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells its listeners when the audio output is about to become noisy (headphones unplugged). The
 * broadcast receiver is registered only while there are listeners.
 */
class NPONoiseManager(private val context: Context) {

    private val listeners = CopyOnWriteArraySet<BecomingNoisyListener>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only this action is acted on, and every listener gets the same BecomingNoisy object.
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                listeners.forEach { it.onBecomingNoisy(DeviceEvent.Noise.BecomingNoisy) }
            }
        }
    }

    @Synchronized
    fun addListener(listener: BecomingNoisyListener) {
        // A repeated add returns false, so the receiver is never registered twice.
        if (listeners.add(listener) && listeners.size == 1) {
            context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        }
    }

    @Synchronized
    fun removeListener(listener: BecomingNoisyListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver)
        }
    }
}
