/*
 * Shows podcast categories in a list and passes the user's pick to the podcast overview view
 * model, which is scoped to the parent fragment. Categories arrive from that view model as live
 * data, and tapping one selects it, closes this screen and sets the category filter by name.
 */
package nl.obleria.npo.presentation.podcast.overview.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import common.BaseFragment
import common.PodcastCategoriesAdapter
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.PodcastCategoriesFilterFragmentBinding
import nl.obleria.npo.presentation.podcast.overview.PodcastOverviewViewModel
import nl.obleria.npo.presentation.util.viewBinding

class PodcastCategoriesFilterFragment : BaseFragment() {

    private val binding: PodcastCategoriesFilterFragmentBinding by viewBinding(PodcastCategoriesFilterFragmentBinding::bind)
    override val layoutResId = R.layout.podcast_categories_filter_fragment

    // Shared with the parent podcast overview screen
    private val viewModel by viewModels<PodcastOverviewViewModel>({ requireParentFragment() })

    private val filterAdapter by lazy {
        PodcastCategoriesAdapter { category ->
            viewModel.selectCategory(category)
            dismiss()
            // A category without a name sets the filter to an empty string instead of null.
            viewModel.setCategoryFilter(category.name ?: "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.includedHeader.title.text = getString(R.string.podcast_categories)
        binding.includedHeader.closeButton.setOnClickListener { dismiss() }

        binding.recyclerView.adapter = filterAdapter

        // Tying the observer to viewLifecycleOwner stops list updates once the view is destroyed,
        // so submitList never feeds a recycler view that is gone.
        viewModel.categories().observe(viewLifecycleOwner, {
            filterAdapter.submitList(it)
        })
    }
}
