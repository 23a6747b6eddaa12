/*
 * Builds a titled header and a two-column grid whose adapter is fed by the list ConcertsViewModel
 * loads. A tile tap navigates through the graph's global detail action. The back button only
 * navigates up.
 */
package nl.obleria.npo.presentation.classical.concert.overview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.list.adapter.ConcertAdapter
import dagger.hilt.android.AndroidEntryPoint
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.base.BaseFragment
import nl.obleria.npo.presentation.databinding.FragmentClassicalOverviewBinding
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The classical concerts (home's "show all"), two tiles a row; a tile opens the concert.
 */
@AndroidEntryPoint(BaseFragment::class)
class ConcertsFragment : Hilt_ConcertsFragment(R.layout.fragment_classical_overview) {

    private val binding by viewBinding(FragmentClassicalOverviewBinding::bind)
    private val viewModel by viewModels<ConcertsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.titleView.setText(R.string.classical_concerts_title)
        binding.header.backButton.setOnClickListener { findNavController().navigateUp() }
        // The tap passes the concert object as well as its id, filling both arguments of the
        // concert detail destination.
        val adapter = ConcertAdapter { concert ->
            findNavController().navigate(NavGraphDirections.actionGlobalClassicalConcertDetail(concert, concert.id))
        }
        // A span count of 2 puts two tiles in each row.
        binding.overviewList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.overviewList.adapter = adapter
        // The observer follows the view's lifecycle, so a recreated view is handed the list the
        // view model already holds again.
        viewModel.concerts.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
