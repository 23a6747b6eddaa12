/*
 * Shows a paged grid of news articles and keeps the loader, pull-to-refresh, empty text and
 * offline panel in step with the paging load state and the connectivity state. onViewCreated wires
 * up the toolbar, list, observers, tracking and network listener. Pages arrive from the view
 * model's LiveData and are submitted to a lazily built adapter. Tapping an article opens its app
 * URL, or its web URL if there is none, and records the open. The load-state listener is kept in a
 * field so the binding's cleanup can detach it together with the adapter.
 */
package nl.obleria.npo.presentation.newsarticle.overview

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.extensions.isFlagTwoEnabled
import app.extensions.openUrl
import app.player.LoadStateFooterAdapter
import app.player.hasError
import app.res.LayoutIds
import app.res.LayoutIds2
import app.res.Strings
import app.ui.binding.ListScreenBinding
import adapter.NewsArticleAdapter
import nl.obleria.npo.domain.model.ConnectivityState
import dagger.hilt.android.AndroidEntryPoint
import nl.obleria.npo.presentation.base.BaseFragment
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding

@AndroidEntryPoint(BaseFragment::class)
class NewsArticleOverviewFragment : Hilt_NewsArticleOverviewFragment(LayoutIds2.K) {
    /**
     * This block runs when the binding is cleared. The adapter is held by the fragment and
     * outlives the view, so it must be detached and lose its listener or it would keep touching a
     * destroyed view.
     */
    private val binding by viewBinding(ListScreenBinding::bind) {
        clearAdapter()
    }

    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private fun clearAdapter() {
        binding.recyclerView.adapter = null
        loadStateListener?.let { newsAdapter.removeLoadStateListener(it) }
        loadStateListener = null
    }

    private val viewModel: NewsArticleOverviewViewModel by viewModels()

    private val newsAdapter by lazy {
        // The same flag also picks the column count in setupList. An article with neither appUrl
        // nor url does nothing on tap and is not tracked.
        NewsArticleAdapter(requireContext().isFlagTwoEnabled()) { article ->
            (article.appUrl ?: article.url)?.let { url ->
                context?.openUrl(url)
                viewModel.trackArticleOpened(article)
            }
        }
    }

    private fun setupList() {
        // Both values are integer resource ids, read through getInteger as the grid's span count.
        val listcolumns = when {
            requireContext().isFlagTwoEnabled() -> LayoutIds.b
            else -> LayoutIds.a
        }
        val gridLayoutManager =
            GridLayoutManager(context, resources.getInteger(listcolumns))

        binding.recyclerView.apply {
            // The RecyclerView gets a concatenated adapter with a footer, but load states and item
            // counts are still read from newsAdapter itself.
            adapter = newsAdapter.withLoadStateFooter(LoadStateFooterAdapter())

            layoutManager = gridLayoutManager
        }

        // Loader, pull-to-refresh and empty text follow the adapter's load state
        val listener: (CombinedLoadStates) -> Unit = {
            val isError = hasError(it)
            val isLoading = it.refresh is LoadState.Loading

            binding.progressIndicator.isVisible =
                isLoading && binding.stateLayout.root.visibility != View.VISIBLE

            binding.refreshLayout.isEnabled = !isLoading && !isError

            binding.titleText.isVisible = isLoading.not() &&
                    newsAdapter.itemCount == 0 &&
                    isError.not()

            if (isError && viewModel.isConnected()) {
                // The error dialog appears only while connected. Offline failures are left to the
                // state layout panel.
                Util.showAPIError(requireContext(), retryAction = {
                    viewModel.refresh()
                })
            }
        }
        // Kept so clearAdapter can remove this exact lambda later.
        loadStateListener = listener
        newsAdapter.addLoadStateListener(listener)
    }

    private fun setupNetworkListener() {
        binding.stateLayout.bindRetry(binding.root) {
            viewModel.refresh()
        }

        viewModel.connectivityLiveData.observe(viewLifecycleOwner) { state ->
            val isConnected = state == ConnectivityState.CONNECTED

            // When offline, the panel shows and pull-to-refresh is disabled. Because the panel is
            // visible, the listener also keeps the progress indicator hidden.
            binding.stateLayout.root.isGone = isConnected
            binding.refreshLayout.isEnabled = isConnected

            // On reconnecting, a reload happens only if the list is empty, for example after a
            // first load that failed offline.
            if (isConnected && newsAdapter.itemCount == 0) {
                viewModel.refresh()
            }
        }
    }

    private fun setupObservers() {
        viewModel.newsArticles.observe(viewLifecycleOwner) {
            newsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        binding.refreshLayout.setOnRefreshListener { refreshArticles() }
    }

    private fun refreshArticles(){
        binding.refreshLayout.isRefreshing = true

        // Submitting empty data clears the list before the reload. The refresh spinner is turned
        // off right away, so the load itself is signalled by the progress indicator.
        newsAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())
        viewModel.refresh()

        binding.refreshLayout.isRefreshing = false
    }

    private fun setupTracking() {
        // trackDismiss is handed to the screen tracker as its callback.
        screenTracker().track {
            viewModel.trackDismiss()
        }
    }

    private fun setupToolbar() {
        binding.headerLayout.title.setText(Strings.M2)

        binding.headerLayout.toolbar.apply {
            setActionBar(this)
            applyToolbarStyle(this, binding.headerLayout.toolbarBackground)
        }

        // Tapping the toolbar title scrolls the list back to the first item.
        binding.headerLayout.title.setOnClickListener { scrollToTop() }
    }

    private fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupList()
        setupObservers()
        setupTracking()
        setupNetworkListener()
    }
}
