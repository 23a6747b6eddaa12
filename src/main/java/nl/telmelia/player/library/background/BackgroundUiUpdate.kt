/*
 * Refreshes the UI through the player UI module's repository, logging a warning instead of
 * throwing if that repository is unset.
 */
package nl.telmelia.player.library.background

import android.util.Log

import T8.C_2

import nl.telmelia.player.library.data.player.ui.module.PlayerUIModule

suspend fun C_2.BackgroundUiUpdate(): Any =
    try {
        PlayerUIModule.uiRepository.updateUi()
        Unit
    } catch (e: UninitializedPropertyAccessException) {
        Log.w(
            "NPOPlayerLibrary",
            "The Player library is trying to update the UI in the background, but the NPOPlayerLibrary.initialize(..) wasn't called yet. Please call it in the Application.onCreate().",
        )
    }
