/*
 * Shows the program filters in a list and passes a picked filter to the view model it shares with
 * its parent fragment. The list fills by observing the view model's filters for the view's
 * lifetime, and both the close button and a pick dismiss it.
 */
package nl.obleria.npo.presentation.program.broadcastitem.overview.filter

import common.BaseFragment
import common.FilterAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import nl.obleria.npo.presentation.databinding.PodcastCategoriesFilterFragmentBinding
import nl.obleria.npo.presentation.program.broadcastitem.overview.BroadcastItemsViewModel
import nl.obleria.npo.presentation.util.viewBinding
import app.res.LayoutIds2
import app.res.Strings

class BroadcastItemsProgramFilterFragment : BaseFragment() {
    private val binding by viewBinding(PodcastCategoriesFilterFragmentBinding::bind)

    override val layoutResId: Int = LayoutIds2.podcastCategoriesFilterFragment
    /**
     * Scoped to the parent fragment, so the selection lands in the same view model instance the
     * parent reads.
     */
    private val viewModel: BroadcastItemsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val filterAdapter by lazy {
        // Stores the pick first, then dismisses, then tells the view model about the click.
        FilterAdapter { filter ->
            viewModel.updateSelectedProgramFilter(filter)
            dismiss()
            viewModel.onProgramFilterClick()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includedHeader.title.text = getString(Strings.programFilterTitle)
        binding.includedHeader.closeButton.setOnClickListener(::onDismissClick)
        binding.recyclerView.adapter = filterAdapter
        viewModel.getProgramFilters().observe(viewLifecycleOwner) { filterAdapter.submitList(it) }
    }

    private fun onDismissClick(unused: View) {
        dismiss()
    }
}
