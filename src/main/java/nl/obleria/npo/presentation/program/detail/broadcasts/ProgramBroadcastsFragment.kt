package nl.obleria.npo.presentation.program.detail.broadcasts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.res.LayoutIds2
import nl.obleria.npo.presentation.databinding.FragmentProgramEpisodesBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.program.detail.ProgramDetailViewModel
import nl.obleria.npo.presentation.program.detail.ProgramEpisodeAdapter
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The broadcasts tab of the programme detail page; the programme comes from the page's view
 * model, and a tapped broadcast with audio plays.
 */
class ProgramBroadcastsFragment : HiltProgramBroadcastsFragment(LayoutIds2.fragment_program_episodes) {

    private val binding: FragmentProgramEpisodesBinding by viewBinding(FragmentProgramEpisodesBinding::bind)
    private val viewModel: ProgramBroadcastsViewModel by viewModels()
    private val programViewModel: ProgramDetailViewModel by viewModels({ requireParentFragment() })
    private val playerViewModel: PlayerViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ProgramEpisodeAdapter { episode ->
            viewModel.trackBroadcastCardClick(episode)
            // Only an episode with audio can play.
            if (episode.audioUrl != null) playerViewModel.playItem(episode)
        }
        binding.recyclerView.adapter = adapter
        viewModel.broadcasts.observe(viewLifecycleOwner) { adapter.submitData(viewLifecycleOwner.lifecycle, it) }
        // The same programme emitted again (a recreated view) does not reload the list.
        programViewModel.program.observe(viewLifecycleOwner) {
            if (it != viewModel.program.value) viewModel.setProgram(it)
        }
    }
}
