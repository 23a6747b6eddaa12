/*
 * Shows podcasts in a grid with R.integer.news_columns_large columns, fed from
 * PodcastOverviewViewModel.podcasts. Tapping a podcast navigates to its detail screen by slug and
 * id. The header title follows categoryFilter, and the header's action button opens
 * PodcastCategoriesFilterFragment as a child sheet tagged FILTER_SHEET. On an error,
 * viewModel.refresh is handed to Util.showAPIError.
 */
package nl.obleria.npo.presentation.podcast.overview

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.list.adapter.PodcastAdapter
import app.res.LayoutIds2
import app.ui.binding.ListScreenBinding
import nl.obleria.npo.R
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.podcast.overview.filter.PodcastCategoriesFilterFragment
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The podcasts overview: a grid of podcasts of one category (all at first), opened in their
 * detail screen; the header button opens the category filter sheet.
 */
class PodcastOverviewFragment : PodcastOverviewBaseFragment(LayoutIds2.K) {
    /**
     * Takes the adapter off the list when the binding is released, so the list no longer
     * references the fragment's adapter.
     */
    private val binding by viewBinding(ListScreenBinding::bind) { recyclerView.adapter = null }
    private val viewModel: PodcastOverviewViewModel by viewModels()
    /**
     * Lazy and held by the fragment, so the same adapter, with its list, is attached again when
     * the view is recreated.
     */
    private val podcastsAdapter by lazy {
        PodcastAdapter { findNavController().safeNavigate(NavGraphDirections.actionToPodcast(it.slug, it.id)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.headerLayout) {
            setActionBar(toolbar)
            applyToolbarStyle(toolbar, toolbarBackground)
            actionButton.isVisible = true
            actionButton.setText(R.string.podcast_categories)
            actionButton.setOnClickListener {
                PodcastCategoriesFilterFragment().show(childFragmentManager, FILTER_SHEET)
            }
            // An empty name stands for all podcasts and shows the string for all categories
            // instead.
            viewModel.categoryFilter.observe(viewLifecycleOwner) { filter ->
                title.text = filter.ifEmpty { getString(R.string.podcast_categories_all) }
            }
        }
        binding.titleText.setText(R.string.podcast_overview_no_items)
        // Pull to refresh is off, so a reload comes only from a category change or the error's
        // refresh.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.news_columns_large))
        binding.recyclerView.adapter = podcastsAdapter
        // The spinner is shown once and hidden by the first result, success or error. Later
        // category changes do not show it again.
        binding.progressIndicator.isVisible = true
        viewModel.podcasts.observe(viewLifecycleOwner) { result ->
            binding.progressIndicator.isVisible = false
            podcastsAdapter.submitList(result.data)
            // The empty text shows only for an empty result without an error, so a failure never
            // also reports that there are no podcasts.
            binding.titleText.isVisible = result.data.isEmpty() && result.error == null
            result.error?.let { Util.showAPIError(requireContext(), viewModel::refresh) }
        }
    }

    private companion object {
        const val FILTER_SHEET = "podcastCategories"
    }
}
