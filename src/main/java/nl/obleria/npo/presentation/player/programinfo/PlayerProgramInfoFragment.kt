/*
 * Shows the current program's details and the now-playing track in a player panel, driven by the
 * activity-scoped PlayerViewModel. Once the view exists, the close button is wired and two
 * LiveData streams are observed. Each emission that differs from the previous one re-renders one
 * section of the binding. A null program or track renders an empty or fallback state instead of
 * failing.
 */
package nl.obleria.npo.presentation.player.programinfo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import app.extensions.formatTimeRange
import app.extensions.java_parseHtml
import app.extensions.java_toPlainText
import app.extensions.loadImageFromUrl
import app.extensions.setHtmlText
import app.player.buildBroadcastDescription
import app.text.capitalizeFirstLetter
import app.ui.base.BaseFragment
import app.time.DateFormats
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentPlayerProgramInfoBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.viewBinding

class PlayerProgramInfoFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_player_program_info

    /**
     * activityViewModels scopes the view model to the host activity, so this fragment sees the
     * same player state as the other fragments of that activity.
     */
    private val viewModel: PlayerViewModel by activityViewModels()

    private val binding by viewBinding(FragmentPlayerProgramInfoBinding::bind)

    private fun setupObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched without a view.
        viewModel.currentTrackLiveData
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                showProgram(it)
            }

        viewModel.playedTrackLiveData
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                showNowPlaying(it)
            }
    }

    private fun showNowPlaying(playedTrack: PlayedTrack?) {
        // Names from radioTrack take precedence over the plain song and artist fields: with
        // radioTrack null and song "X", songName is "X". If both sources are null, the name is an
        // empty string.
        val songName = playedTrack?.radioTrack?.name ?: playedTrack?.song ?: ""
        val artistName = playedTrack?.radioTrack?.artist ?: playedTrack?.artist ?: ""
        binding.nowPlayingContainer.isVisible = playedTrack != null
        // The spoken description is set only when a track exists and is an empty string otherwise.
        binding.nowPlayingContainer.contentDescription = playedTrack?.let {
            getString(R.string.radio_nowplaying_read_aloud, songName, artistName)
        }.orEmpty()
        binding.songImage.loadImageFromUrl(playedTrack?.radioTrack?.coverURL)
        // An empty name falls back to the unknown-track text, while the artist line may stay
        // empty.
        binding.songTitle.text = songName.takeIf { it.isNotEmpty() } ?: getString(R.string.radio_track_unknown)
        binding.artistView.text = artistName
    }

    private fun showProgram(program: Program?) {
        // The date is formatted, its first letter is capitalised and every dot is removed, so
        // "mon. 3" becomes "Mon 3".
        val dateString = program?.from?.format(DateFormats.dateFormat())?.capitalizeFirstLetter()?.replace(".", "")
        // This is null when the program or its start date is missing, which leaves the time view
        // empty.
        val dateTimeText = program?.run {
            dateString?.let {
                formatTimeRange(
                    it,
                    from,
                    until
                )
            }
        }
        with(binding) {
            programContainer.contentDescription =
                requireContext().buildBroadcastDescription(
                    program?.name ?: "",
                    program?.coreBroadcasters,
                    start = program?.from,
                    end = program?.until
                )
            image.loadImageFromUrl(program?.imageUrl)
            closeInclude.headline.text = program?.name
            titleView.text = program?.name
            timeView.text = dateTimeText
            // A null broadcaster list shows "-", but an empty list shows an empty string.
            broadcasterView.text = program?.coreBroadcasters?.joinToString(" / ") { it.name } ?: "-"

            val presenterNames = program?.radioPresenters?.joinToString(" / ") { it.name } ?: ""
            // The presenter row is hidden when the list is null or empty.
            playerProgramPresenterContainer.isVisible = presenterNames.isNotEmpty()
            playerProgramPresenterContainer.contentDescription = getString(R.string.player_details_presentedby, presenterNames)
            presenterView.text = presenterNames

            // HTML in the description is reduced to plain text first, and a missing description
            // shows the no-broadcasters text.
            setHtmlText(
                (program?.description ?: getString(R.string.player_no_broadcasters))
                    .java_parseHtml().java_toPlainText(),
                summary
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeInclude.closeButton.setOnClickListener { onCloseClicked(it) }
        // Observers are registered here because viewLifecycleOwner is only available once the view
        // has been created.
        setupObservers()
    }

    private fun onCloseClicked(view: View) {
        close()
    }
}
