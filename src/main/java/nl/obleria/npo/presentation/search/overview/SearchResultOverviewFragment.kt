/*
 * Builds the search screen. It shows popular podcasts by default, recent queries while the search
 * bar has focus, and paged, filterable results once more than two characters are typed. It shows a
 * no-results message when a search finds nothing. Typed text is debounced into viewModel.search,
 * and observeSearchState turns each searching state into the visibility of every section.
 * minLengthReached is written both by the text handler and by the state observer. Tapping a result
 * saves its title as a recent query and then either loads the episode, to play it or show its info
 * sheet, or navigates to the matching detail screen. onViewCreated wires all of this in a fixed
 * order, and every observer is tied to viewLifecycleOwner.
 */
package nl.obleria.npo.presentation.search.overview

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.SearchFilterType
import nl.obleria.npo.domain.model.SearchItem
import nl.obleria.npo.domain.model.SearchResult
import nl.obleria.npo.domain.model.SearchResultHeader
import nl.obleria.npo.domain.model.SearchedQuery
import nl.obleria.npo.presentation.databinding.FragmentSearchBinding
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.extension.doOnFocusChange
import nl.obleria.npo.presentation.extension.doOnScroll
import nl.obleria.npo.presentation.extension.hideSoftKeyboard
import nl.obleria.npo.presentation.extension.navigateSafely
import nl.obleria.npo.presentation.extension.noAnim
import nl.obleria.npo.presentation.extension.setup
import nl.obleria.npo.presentation.extension.textInputAsFlow
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import app.ui.search.PodcastAdapter
import app.ui.search.SearchResultTypeAdapter
import app.ui.search.SearchResultsAdapter
import app.ui.search.SearchedQueryAdapter
import concert.ConcertDirections
import decoration.SpacingItemDecoration
import app.extensions.getThemeColor
import app.extensions.isFlagOneEnabled
import extensions.styled
import logging.Logger2
import playlist.PlaylistDirections
import podcast.PodcastDirections
import program.ProgramDirections
import res.ColorResourceIds
import app.res.DimenResourceIds
import app.res.LayoutIds
import app.res.LayoutIds2
import res.PluralResourceIds
import app.res.Strings
import res.StyleResourceIds
import app.res.ThemeColors

/**
 * Passes the search layout to the base class and builds all views through the binding delegate
 * below.
 */
class SearchResultOverviewFragment :
    HiltSearchResultOverviewFragment(LayoutIds2.fragmentSearch) {

    // True while only 1 or 2 characters are typed, so the "more characters needed" hint shows
    private var minLengthReached = false

    /**
     * The trailing block hands detachAdapterObservers to the binding delegate, pairing the
     * unregistration with the registration done in setupSearchResultAdapter.
     */
    private val binding by viewBinding(FragmentSearchBinding::bind) {
        detachAdapterObservers()
    }

    /**
     * The screen's own state is scoped to this fragment.
     */
    private val viewModel by viewModels<SearchResultOverviewViewModel>()
    /**
     * The player state is taken from the activity, so an episode played from a search result
     * reaches the same PlayerViewModel as other screens.
     */
    private val playerViewModel by activityViewModels<PlayerViewModel>()
    /**
     * The episode loader is scoped to this fragment and is shared by the play path and the
     * info-sheet path.
     */
    private val episodeViewModel by viewModels<EpisodeViewModel>()

    private val popularPodcastsAdapter by lazy {
        // Tapping a popular podcast opens it with both the podcast object and its id, then tracks
        // the title. A null name is tracked as an empty string.
        PodcastAdapter { podcast ->
            findNavController().navigateSafely(
                PodcastDirections.toPodcast(podcast, podcast.id),
            )
            viewModel.trackTitleSelected(podcast.name ?: "")
        }
    }
    private val searchResultAdapter by lazy {
        // The first callback handles a normal tap, which plays or navigates. The second opens the
        // episode info sheet or navigates.
        SearchResultsAdapter(
            { searchItem ->
                navigateToResult(searchItem)
            },
            { searchItem ->
                showEpisodeInfo(searchItem)
            },
        )
    }

    private val recentSearchQueriesAdapter by lazy {
        // The first callback restores a recent query into the search box. The second deletes it
        // and offers an undo.
        SearchedQueryAdapter(
            { searchQuery ->
                binding.searchEditText.setText(searchQuery.query)
                // Moves the cursor to the end of the restored text so further typing appends to
                // it.
                binding.searchEditText.setSelection(searchQuery.query.length)
                // The restored query is tracked as dismissed, even though it is put back into the
                // search bar.
                viewModel.trackTitleDismissed(searchQuery.query)
            },
            { searchQuery ->
                viewModel.deleteSearchedQuery(searchQuery)
                // The snackbar duration comes from an integer resource, not from a Snackbar length
                // constant.
                val s =
                    Snackbar.make(
                        binding.recentSearchQueriesList,
                        getString(Strings.searchQueryRemoved, searchQuery.query),
                        resources.getInteger(LayoutIds.snackbarDuration),
                    )
                s.styled(
                    requireContext(),
                    ColorResourceIds.snackbarBackground,
                    StyleResourceIds.snackbarText,
                ).setAction(
                    getString(Strings.undo),
                ) {
                    // Undo saves the same SearchedQuery object again, which puts the deleted entry
                    // back into the recent list.
                    viewModel.saveSearchedQuery(searchQuery)
                }.show()
            },
        )
    }

    private val searchFilterAdapter by lazy {
        SearchResultTypeAdapter {
            // The tracking call below checks the item's selected flag only after toggleFilter has
            // run, and tracks only when that flag reads false.
            viewModel.toggleFilter(it)
            if (!it.selected) {
                viewModel.trackFilterSelected(it.type)
            }
        }
    }

    private val filterAdapterDataObserver by lazy {
        // Whenever items are inserted into the filter chips, the chip row jumps back to its first
        // chip.
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.searchFilterList.scrollToPosition(0)
            }
        }
    }
    private val resultAdapterDataObserver by lazy {
        // Whenever items are inserted into the result list, the list scrolls to position 0.
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.searchResultsList.scrollToPosition(0)
            }
        }
    }

    /**
     * insertSeparators calls this for each pair of neighbours. before is null only at the very
     * top, so exactly one header is added, above the first result.
     */
    private fun insertHeaderForSearchResults(list: PagingData<SearchItem>): PagingData<SearchItem> =
        list.insertSeparators { before, _ ->
            if (before == null) {
                // The count is read from the current searching state when the separators are
                // computed, and falls back to 0 if there is no state yet. For example, totals 12
                // picks the plural form with 12, and totals 1 picks the singular form.
                val totals = viewModel.getSearchingState().value?.totals ?: 0
                SearchResultHeader(
                    resources.getQuantityString(
                        PluralResourceIds.searchResultsCount,
                        totals,
                        totals,
                    ),
                )
            } else {
                null
            }
        }

    private fun navigateToSearch() {
        // Focus is cleared and the keyboard hidden before leaving, so the search flag is reset to
        // false rather than staying active behind the next screen.
        clearSearchFocus()
        findNavController().navigateSafely(
            SearchResultOverviewDirections.toPodcastOverview(),
            navOptions = noAnim,
        )
    }

    private fun showErrorState() {
        viewModel.setState(DataState.ERROR)
    }

    private fun observeDataState() {
        // distinctUntilChanged skips repeated equal states, so the error dialog is not shown twice
        // for one ERROR. The loader is visible only in LOADING.
        viewModel.getState().distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            binding.loader.visibility = if (state == DataState.LOADING) View.VISIBLE else View.GONE

            // The API error dialog appears only while online. Its retry reloads the popular
            // podcasts, not the search.
            if (state == DataState.ERROR && viewModel.isOnline()) {
                Util.showApiError(requireContext()) {
                    viewModel.loadPopularPodcasts()
                }
            }
        }
    }

    private fun observeSearchState() {
        viewModel.getSearchingState().distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            Logger2.log("state: $state")

            // A totals value of -1 skips the whole update and leaves every view as it was.
            if (state.totals == -1) {
                return@observe
            }

            // Example: an empty query with the bar unfocused and 0 totals shows the default view.
            // Once the bar gains focus, showDefaultView turns false even with an empty query.
            val showDefaultView =
                state.totals == 0 && !state.isSearching && !state.searchBarHasFocus &&
                    state.searchQuery.isEmpty()

            val showResults =
                (state.totals > 0 || state.isSearching) && state.searchQuery.isNotEmpty()

            // Example: query "jazz", not searching, totals 0. showResults is false,
            // showDefaultView is false because the query is not empty, so showNoResults is true.
            val showNoResults =
                !showResults && !showDefaultView && !state.isSearching &&
                    state.searchQuery.isNotEmpty()

            val showRecentSearches = state.recentSearchQueries?.isNotEmpty() == true
            // This is recomputed from the live text length, not from the state. A null text gives
            // a null length, which is not in the list, so the flag becomes false.
            minLengthReached =
                listOf(1, 2).contains(binding.searchEditText.text?.length)

            binding.useMoreThenNCharactersText.isVisible =
                minLengthReached

            // Recent queries show only when the bar has focus, nothing else is shown, and the
            // typed text is not 1 or 2 characters long. An empty query with focus and saved
            // queries is the typical case.
            val showRecentSearchQueries =
                state.searchBarHasFocus &&
                    !state.isSearching &&
                    showRecentSearches &&
                    !showDefaultView &&
                    !showResults &&
                    !showNoResults &&
                    !minLengthReached

            binding.topTitle.isVisible = showDefaultView
            binding.popularPodcastsList.isVisible = showDefaultView
            binding.showAllButtonPodcasts.isVisible = showDefaultView
            binding.searchResultsList.isVisible = showResults
            binding.clFilter.isVisible = showResults
            // The scroll view holding the default, recent and no-results content is hidden
            // whenever results are shown.
            binding.searchHomeScrollview.isVisible = !showResults
            binding.recentSearchQueriesContainer.isVisible = showRecentSearchQueries
            binding.noResultsTitle.text =
                getString(Strings.searchNoResultsTitle, state.searchQuery)
            binding.noResultsContainer.isVisible = showNoResults
            binding.noResultsContainer.contentDescription =
                getString(Strings.searchNoResultsDescription, state.searchQuery)

            binding.cancelText.isVisible = state.searchBarHasFocus
        }
    }

    private fun clearSearchFocus() {
        // The searching flag is reset directly as well as through the focus listener, which fires
        // on clearFocus.
        viewModel.setSearching(false)
        binding.searchEditText.clearFocus()
        binding.root.hideSoftKeyboard()
    }

    private fun setupClickListeners() {
        binding.showAllButtonPodcasts.setOnClickListener {
            onShowAllPodcastsClick()
        }

        // This button clears every saved query, with no undo, unlike deleting a single entry.
        binding.clearRecentSearches.setOnClickListener {
            onMoreClick()
        }
    }

    private fun onShowAllPodcastsClick() {
        navigateToSearch()
        viewModel.trackClearSearch()
    }

    private fun onMoreClick() {
        viewModel.clearSearchedQueries()
    }

    private fun setupNetworkListener() {
        // The no-network view's retry reloads only the popular podcasts.
        binding.noNetworkView.setup(binding.root) {
            reloadResults()
        }

        viewModel.getConnectivityState().observe(viewLifecycleOwner) { connectivityState ->
            val isOnline = connectivityState == ConnectivityState.CONNECTED

            binding.noNetworkView.root.visibility =
                if (isOnline) View.GONE else View.VISIBLE
            // Typing is disabled offline, so no search can start without a connection.
            binding.searchEditText.isEnabled = isOnline

            if (isOnline) {
                // On reconnect, data is reloaded only if the screen is still in ERROR, which
                // covers the ERROR set by showErrorState while offline.
                if (viewModel.getState().value == DataState.ERROR) {
                    reloadResults()
                }
            } else {
                showErrorState()
            }
        }
    }

    private fun setupPopularPodcasts() {
        binding.popularPodcastsList.adapter = popularPodcastsAdapter
        // The grid layout and spacing apply only when isFlagOneEnabled returns true. Otherwise the
        // list keeps the layout manager from the layout.
        if (requireContext().isFlagOneEnabled()) {
            binding.popularPodcastsList.layoutManager =
                GridLayoutManager(
                    binding.popularPodcastsList.context,
                    4,
                )
            val portionHorizontalSpacing = DimenResourceIds.gridSpacingHorizontal
            val spacingVertical = DimenResourceIds.gridSpacingVertical

            // The same horizontal value is passed for both horizontal slots, and the same vertical
            // value for both vertical slots.
            binding.popularPodcastsList.addItemDecoration(
                SpacingItemDecoration(
                    portionHorizontalSpacing,
                    portionHorizontalSpacing,
                    spacingVertical,
                    spacingVertical,
                ),
            )
        }

        viewModel.getPopularPodcasts().distinctUntilChanged().observe(viewLifecycleOwner) { podcasts ->
            popularPodcastsAdapter.submitList(podcasts)
        }
    }

    private fun setupRecentSearchQueries() {
        binding.recentSearchQueriesList.adapter = recentSearchQueriesAdapter

        viewModel.getRecentQueries().distinctUntilChanged().observe(viewLifecycleOwner) { queries ->
            recentSearchQueriesAdapter.submitList(queries.asReversed().take(5))
        }
    }

    private fun setupSearchBar() {
        val searchBar = binding.searchEditText
        // The initial description asks for 2 more characters, matching the empty bar.
        searchBar.contentDescription = getString(Strings.searchBarCharactersNeededDescription, "2")
        searchBar.doOnFocusChange(viewLifecycleOwner) { _, hasFocus ->
            viewModel.setSearching(hasFocus)
        }

        // The handler runs only after 500 ms without new input, so fast typing triggers a single
        // search for the final text.
        searchBar.textInputAsFlow().debounce(500L)
            .onEach {
                val length = it?.length ?: 0
                // More than two characters start a search with no filters.
                if (length > 2) {
                    binding.useMoreThenNCharactersText.visibility = View.GONE
                    searchBar.contentDescription =
                        getString(Strings.searchBarDescription)
                    // Searching is skipped when the text equals the current query, so an equal
                    // re-emission does not restart paging.
                    if (viewModel.getQuery().value != it.toString()) {
                        viewModel.search(it.toString(), emptyList())
                    }
                } else if (length == 0) {
                    // Clearing the text resets the search and hides the hint. Because
                    // minLengthReached was just set to false, the visibility expression always
                    // gives GONE.
                    viewModel.resetSearch()
                    minLengthReached = false
                    binding.useMoreThenNCharactersText.visibility =
                        if (minLengthReached) View.VISIBLE else View.GONE
                    searchBar.contentDescription = getString(Strings.searchBarCharactersNeededDescription, "2")

                    // The title is hidden only if the bar still has focus, leaving room for recent
                    // queries.
                    if (binding.searchEditText.isFocused) {
                        binding.topTitle.visibility = View.GONE
                    }
                } else {
                    // With one or two characters, results are reset and the hint is shown. The
                    // description's count is computed as 2 minus the typed length.
                    viewModel.resetSearch()
                    minLengthReached = true
                    binding.useMoreThenNCharactersText.visibility =
                        if (minLengthReached) View.VISIBLE else View.GONE
                    searchBar.contentDescription = getString(
                        Strings.searchBarCharactersNeededDescription,
                        (2 - length).toString(),
                    )
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.cancelText.setOnClickListener {
            onCancelClick()
        }

        searchBar.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
    }

    private fun onCancelClick() {
        // Cancel resets the hint and description directly, because the debounced handler would
        // only catch up 500 ms later.
        binding.useMoreThenNCharactersText.visibility = View.GONE
        binding.searchEditText.contentDescription = getString(Strings.searchBarDescription)
        binding.searchEditText.setText("")
        // The query is cleared before resetSearch, so the query observer empties the results and
        // filters.
        viewModel.updateQuery("")
        viewModel.resetSearch()

        clearSearchFocus()
    }

    private fun onSearchEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Only the keyboard's search action is handled. Other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val enteredQuery = v.text.toString()
            // A query is saved only if it is not blank and has at least 3 characters, the same
            // minimum the text handler uses to search.
            if (enteredQuery.isNotEmpty() && enteredQuery.isNotBlank() &&
                enteredQuery.length >= 3
            ) {
                viewModel.saveSearchedQuery(SearchedQuery(enteredQuery))
                clearSearchFocus()
            }
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after saving.
        return false
    }

    private fun setupSearchResultAdapter() {
        // Observers are registered before the adapters are attached. detachAdapterObservers
        // removes them again.
        searchFilterAdapter.registerAdapterDataObserver(filterAdapterDataObserver)
        searchResultAdapter.registerAdapterDataObserver(resultAdapterDataObserver)
        binding.searchResultsList.adapter = searchResultAdapter
        binding.searchFilterList.adapter = searchFilterAdapter

        // Every new query empties the results and filter chips, so items from the previous query
        // are not shown while the new ones load.
        viewModel.getQuery().distinctUntilChanged().observe(viewLifecycleOwner) {
            searchResultAdapter.submitData(
                viewLifecycleOwner.lifecycle,
                PagingData.empty(),
            )
            searchFilterAdapter.submitList(emptyList())
        }

        viewModel.getFilters().observe(viewLifecycleOwner) { filters ->
            searchFilterAdapter.submitList(filters)
        }

        viewModel.getSearchResults().distinctUntilChanged().observe(viewLifecycleOwner) {
            // Receiving results ends the loading flag before the paged data is submitted with its
            // header.
            viewModel.getLoadingState().value = false
            searchResultAdapter.submitData(
                viewLifecycleOwner.lifecycle,
                insertHeaderForSearchResults(it),
            )
        }

        // Scrolling the results clears focus from the bar, which through the focus listener also
        // sets searching to false.
        binding.searchResultsList.doOnScroll(viewLifecycleOwner) {
            binding.searchEditText.clearFocus()
        }
    }

    private fun setupTracking() {
        // The page-load event is passed to onFirstCreation, not tracked on every onViewCreated.
        viewControllerRecreationStateHelper.onFirstCreation {
            viewModel.trackSearchPageLoad()
        }
    }

    private fun setupViews() {
        binding.toolbarTitle.setText(Strings.searchTitle)
        setupToolbarAndBackground(binding.toolbar, binding.headerBackground)
        // context may be null here, which counts as the flag being off. The header then keeps the
        // background set by setupToolbarAndBackground.
        if (context?.isFlagOneEnabled() == true) {
            binding.headerBackground.setImageDrawable(
                ColorDrawable(
                    requireContext()
                        .getThemeColor(ThemeColors.headerBackground),
                ),
            )
        }
        // The connectivity observer is registered here, before the state observers in
        // onViewCreated.
        setupNetworkListener()
    }

    private fun reloadResults() {
        // Reloading from the network view and on reconnect refreshes only the popular podcasts.
        viewModel.loadPopularPodcasts()
    }

    private fun detachAdapterObservers() {
        searchFilterAdapter
            .unregisterAdapterDataObserver(filterAdapterDataObserver)
        searchResultAdapter
            .unregisterAdapterDataObserver(resultAdapterDataObserver)
    }

    private fun navigateToResult(searchItem: SearchResult) {
        // The result's title is saved as a recent query before routing. A null title is saved as
        // an empty string.
        viewModel.saveSearchedQuery(SearchedQuery(searchItem.title ?: ""))
        when (searchItem.type?.type) {
            SearchFilterType.PODCAST_EPISODE, SearchFilterType.BROADCAST_ITEM -> {
                episodeViewModel.loadEpisode(
                    binding.root,
                    requireContext(),
                    searchItem,
                )
                // The episode LiveData may still hold an earlier episode, so playback starts only
                // when the emitted id matches this result. removeObservers then drops every
                // observer this view owner has on it.
                episodeViewModel.episode.observe(viewLifecycleOwner) {
                    if (it.id == searchItem.id) {
                        playerViewModel.playItem(it)
                        episodeViewModel
                            .episode.removeObservers(viewLifecycleOwner)
                    }
                }
            }

            // Detail screens are opened by id alone, with null in place of a preloaded object.
            SearchFilterType.PODCAST -> findNavController().navigateSafely(
                PodcastDirections.toPodcast(
                    null,
                    searchItem.id,
                ),
            )

            SearchFilterType.PROGRAM -> findNavController().navigateSafely(
                ProgramDirections.toProgram(
                    null,
                    searchItem.id,
                ),
            )

            SearchFilterType.CONCERT -> findNavController().navigateSafely(
                ConcertDirections.toConcert(
                    null,
                    searchItem.id,
                ),
            )

            SearchFilterType.PLAYLIST -> findNavController().navigateSafely(
                PlaylistDirections.toPlaylist(
                    searchItem.id,
                ),
            )

            else -> {}
        }

        // Tracking runs for every type, including types that match no branch and so do nothing.
        viewModel.trackTitleFilterSelected(
            searchItem.title ?: "",
            searchItem.type?.type,
        )
    }

    /**
     * Routes like navigateToResult, except that episodes open an info sheet instead of playing,
     * and no tracking happens.
     */
    private fun showEpisodeInfo(searchItem: SearchResult) {
        viewModel.saveSearchedQuery(SearchedQuery(searchItem.title ?: ""))
        when (searchItem.type?.type) {
            SearchFilterType.PODCAST_EPISODE, SearchFilterType.BROADCAST_ITEM -> {
                episodeViewModel.loadEpisode(
                    binding.root,
                    requireContext(),
                    searchItem,
                )
                // As in navigateToResult, the sheet opens only once the matching episode is
                // emitted, then observation stops.
                episodeViewModel.episode.observe(viewLifecycleOwner) {
                    if (it.id == searchItem.id) {
                        val sheet = EpisodeInfoBottomSheet()
                        sheet.show(
                            childFragmentManager,
                            sheet.tag,
                        )
                        episodeViewModel
                            .episode.removeObservers(viewLifecycleOwner)
                    }
                }
            }

            SearchFilterType.PODCAST -> findNavController().navigateSafely(
                PodcastDirections.toPodcast(
                    null,
                    searchItem.id,
                ),
            )

            SearchFilterType.PROGRAM -> findNavController().navigateSafely(
                ProgramDirections.toProgram(
                    null,
                    searchItem.id,
                ),
            )

            SearchFilterType.CONCERT -> findNavController().navigateSafely(
                ConcertDirections.toConcert(
                    null,
                    searchItem.id,
                ),
            )

            SearchFilterType.PLAYLIST -> findNavController().navigateSafely(
                PlaylistDirections.toPlaylist(
                    searchItem.id,
                ),
            )

            else -> {}
        }
    }

    /**
     * The network listener is set up in setupViews first, then the state observers, then the views
     * that feed them. Each observer uses viewLifecycleOwner and ends with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeSearchState()
        observeDataState()
        setupSearchBar()
        setupRecentSearchQueries()
        setupPopularPodcasts()
        setupClickListeners()
        setupSearchResultAdapter()
        setupTracking()
    }
}
