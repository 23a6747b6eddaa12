/*
 * Fills the progress bar from player progress: live progress is measured from program start with
 * the seekable range as secondary progress, on-demand progress uses duration directly. Either way
 * the play/pause button is refreshed afterwards.
 */
package nl.obleria.npo.presentation

import app.ui.binding.CardItemBinding3
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.LivePlayerProgress
import nl.obleria.npo.domain.model.OnDemandPlayerProgress
import nl.obleria.npo.domain.model.PlayerProgress

class ProgressBarUpdater(val binding: CardItemBinding3, val activity: MainActivity) : (PlayerProgress?) -> Unit {
    fun updateProgressBar(playerProgress: PlayerProgress?): Unit {
        fun updateProgressBar(playerProgress: PlayerProgress?) {
            // Null progress changes nothing, not even the play/pause button; other progress types
            // only refresh that button.
            playerProgress?.also { it ->
                if (it is LivePlayerProgress) {
                    // Missing start or end times count as 0 seconds.
                    val programStart = it.programStart?.toEpochSecond() ?: 0L
                    val programEnd = it.programEnd?.toEpochSecond() ?: 0L
                    val progress = it.progressInSec
                    // The seekable point is now, but never before program start.
                    val lastSeekableMoment = ZonedDateTime.now().toEpochSecond().coerceAtLeast(programStart)

                    // Example: start 1000, end 4600, position 2800 gives max 3600 and progress
                    // 1800.
                    binding.progressBar.max = (programEnd - programStart).toInt()
                    binding.progressBar.progress = (progress - programStart).toInt()
                    val progressBar = binding.progressBar
                    // Continuing the example with now at 3000, secondary progress is 2000; a now
                    // past the end is capped at 3600.
                    progressBar.secondaryProgress = (lastSeekableMoment - programStart.toInt()).coerceAtMost(progressBar.max.toLong()).toInt()
                } else if (it is OnDemandPlayerProgress) {
                    binding.progressBar.max = it.durationInSec.toInt()
                    binding.progressBar.progress = it.progressInSec.toInt()
                    // On-demand content has no seekable range, so the secondary bar is cleared.
                    binding.progressBar.secondaryProgress = 0
                }
                activity.updatePlayPauseButton()
            }
        }
        updateProgressBar(playerProgress)
    }

    override fun invoke(p1: PlayerProgress?) {
        updateProgressBar(p1)
    }
}
