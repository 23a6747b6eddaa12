package devicestate

/**
 * A change of the device that can stop or resume playback.
 */
sealed class DeviceEvent {

    /**
     * The kind of network the device now uses.
     */
    sealed class Network : DeviceEvent() {
        data object SwitchedToWifi : Network()
        data object SwitchedToEthernet : Network()
        data object SwitchedToCellular : Network()
        data object Disconnected : Network()
    }

    /**
     * The audio output is about to become loud, e.g. headphones were unplugged.
     */
    sealed class Noise : DeviceEvent() {
        data object BecomingNoisy : Noise()
    }
}
