/*
 * Stateless click action that opens the output picker each time it runs.
 */
package nl.obleria.npo.presentation.player

import output.OutputPicker

internal object OutputIconClickAction : () -> Unit {
    override fun invoke() {
        OutputPicker.show()
    }
}
