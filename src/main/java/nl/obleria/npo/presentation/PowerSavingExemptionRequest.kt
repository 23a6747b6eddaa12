/*
 * Shows the activity's power saving exemption dialog when invoked.
 */
package nl.obleria.npo.presentation

class PowerSavingExemptionRequest(val receiver: MainActivity) : () -> Unit {
    fun showPowerSavingExemptionRequest(): Unit {
        receiver.showPowerSavingExemptionRequestDialog()
    }

    override fun invoke() {
        showPowerSavingExemptionRequest()
    }
}
