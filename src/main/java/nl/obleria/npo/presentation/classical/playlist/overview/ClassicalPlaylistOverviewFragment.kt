/*
 * A fragment whose onViewCreated sets the header title and back button, builds the playlist grid
 * and fills it from the view model's playlists LiveData. A tap on a tile goes through the global
 * classical playlist detail action, which is given the playlist id.
 */
package nl.obleria.npo.presentation.classical.playlist.overview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.list.adapter.PlaylistAdapter
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentClassicalOverviewBinding
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The classical playlists, two tiles a row; a tile opens the playlist.
 */
class ClassicalPlaylistOverviewFragment : ClassicalPlaylistOverviewBaseFragment(R.layout.fragment_classical_overview) {

    private val binding by viewBinding(FragmentClassicalOverviewBinding::bind)
    private val viewModel by viewModels<ClassicalPlaylistOverviewViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.titleView.setText(R.string.classical_playlists_title)
        binding.header.backButton.setOnClickListener { findNavController().navigateUp() }
        val adapter = PlaylistAdapter { playlist ->
            findNavController().navigate(NavGraphDirections.actionGlobalClassicalPlaylistDetail(playlist.id))
        }
        // The span count of 2 puts each tile in one of two columns.
        binding.overviewList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.overviewList.adapter = adapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // the fresh adapter of a recreated view is given the stored list again.
        viewModel.playlists.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
