/*
 * Callback that NPONoiseManager invokes on each listener when output becomes noisy.
 */
package device

import devicestate.DeviceEvent

fun interface BecomingNoisyListener {
    fun onBecomingNoisy(event: DeviceEvent.Noise)
}
