/*
 * Forwards an invocation to the onClick handler of the PlayerControlsEvents instance.
 */
package nl.obleria.npo.presentation

import events.PlayerControlsEvents

object PlayerControlsClick : () -> Unit {
    fun refresh(): Unit {
        PlayerControlsEvents.instance.onClick()
    }

    override fun invoke() {
        refresh()
    }
}
