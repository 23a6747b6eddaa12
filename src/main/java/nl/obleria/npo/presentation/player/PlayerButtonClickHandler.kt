/*
 * Forwards each player button click to the sheet fragment's onPlayerButtonClicked, keeping a
 * strong reference to that fragment.
 */
package nl.obleria.npo.presentation.player

import nl.obleria.npo.domain.model.PlayerButton

internal class PlayerButtonClickHandler(
    private val fragment: PlayerControlSheetFragment
) : (PlayerButton) -> Unit {
    override fun invoke(playerButton: PlayerButton) {
        fragment.onPlayerButtonClicked(playerButton)
    }
}
