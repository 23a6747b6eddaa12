/*
 * Builds the home screen from several view models: it attaches lazily created adapters to a fixed
 * set of RecyclerViews, fills each list from LiveData, and recomputes which sections show whenever
 * the home data state changes. Connectivity changes choose between a full-screen no-network view,
 * an offline banner, and starting or cancelling a load. reloadAll is the refresh path shared by
 * swipe-to-refresh, the retry button, the error dialog, regaining the network without content, and
 * the refresh-required flag. A now-playing card mirrors the player's state and turns clicks into
 * play, jump-to-live or opening the player sheet. releaseAdapters undoes the adapter wiring and
 * marks the home view model inactive.
 */
package nl.obleria.npo.presentation.home

import accessibility.programContentDescription
import app.list.adapter.CompactEpisodeAdapter
import app.list.adapter.ConcertAdapter
import app.list.adapter.ContinueListeningAdapter
import app.list.adapter.EpisodeAdapter2
import app.list.adapter.EventBannerAdapter
import app.list.adapter.HeadlineAdapter
import app.list.adapter.NewsArticleAdapter
import app.list.adapter.PlaylistAdapter
import app.list.adapter.PodcastAdapter
import app.list.adapter.ProgramAdapter
import ui.ThemeChannelsAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.google.android.play.core.review.ReviewManagerFactory
import decoration.SpacingItemDecoration
import extensions.deviceType
import extensions.isTablet
import app.extensions.loadImage
import app.extensions.openUrl
import extensions.statusBarHeight
import app.time.DateFormats
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Headline
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.StationConfig
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.eventbanner.EventBannerViewModel
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.extension.defaultNavOptions
import nl.obleria.npo.presentation.extension.launchWithStateAtLeast
import nl.obleria.npo.presentation.extension.popUpNavOptions
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.extension.setMargins
import nl.obleria.npo.presentation.maintenancemessage.MaintenanceMessageBanner
import nl.obleria.npo.presentation.maintenancemessage.MaintenanceMessageViewModel
import nl.obleria.npo.presentation.newsarticle.detail.NewsArticleViewModel
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.player.NowPlayingState
import nl.obleria.npo.presentation.player.PlayerControlFragment
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding

class HomeFragment : HomeBaseFragment(R.layout.fragment_home) {
    /**
     * releaseAdapters is handed to viewBinding together with the bind function. The binding is
     * only usable while the fragment's view exists.
     */
    private val binding by viewBinding(FragmentHomeBinding::bind) { releaseAdapters() }

    /**
     * homeViewModel, playerViewModel and eventBannerViewModel are activity-scoped, so their state
     * outlives this fragment. The remaining view models are scoped to this fragment.
     */
    internal val homeViewModel: HomeViewModel by activityViewModels()
    internal val playerViewModel: PlayerViewModel by activityViewModels()
    private val eventBannerViewModel: EventBannerViewModel by activityViewModels()
    internal val episodeViewModel: EpisodeViewModel by viewModels()
    private val maintenanceMessageViewModel: MaintenanceMessageViewModel by viewModels()
    private val newsArticleViewModel: NewsArticleViewModel by viewModels()
    private val notificationPermissionsDelegate = NotificationPermissionsDelegate(this)
    /**
     * The first access reads binding.root, so it must happen while the view exists. Here that
     * first access is inside setupInAppReview's coroutine.
     */
    private val reviewManager by lazy {
        ReviewManagerFactory.create(binding.root.context)
    }
    /**
     * Emits only after all four sources have emitted once, and again whenever any one of them
     * changes. The dataState value itself is discarded; it only forces a new emission when the
     * data state changes. Lazy, so one LiveData serves every view this fragment creates.
     */
    private val continueListeningItems by lazy {
        combine(
            homeViewModel.dataState.asFlow(),
            homeViewModel.continueListening.asFlow(),
            playerViewModel.nowPlayingEpisode.asFlow(),
            playerViewModel.isPlaying.asFlow()
        ) { _, items, nowPlayingEpisode, isPlaying ->
            items.map { item ->
                val isCurrent = item.episode.id == nowPlayingEpisode?.id
                // An item counts as playing only if it is the current episode and the player is
                // playing. For example, if the current episode is paused, that item gets isCurrent
                // = true and isPlaying = false, and every other item gets false for both.
                item.copy(isCurrent = isCurrent, isPlaying = isCurrent && isPlaying)
            }
        }.asLiveData()
    }
    /**
     * The adapters are fragment fields created on first use, so they outlive any single view. This
     * is why releaseAdapters detaches them from the RecyclerViews of the old view.
     */
    private val eventBannersAdapter by lazy {
        EventBannerAdapter(EventBannerClickHandler(this))
    }
    internal val headlinesAdapter by lazy {
        HeadlineAdapter(HeadlineClickHandler(this))
    }
    private val latestBroadcastItemsAdapter by lazy {
        CompactEpisodeAdapter(LatestBroadcastClickHandler(this), LatestBroadcastInfoHandler(this))
    }
    private val newsArticlesAdapter by lazy {
        NewsArticleAdapter(NewsArticleClickHandler(this))
    }
    private val themeChannelsAdapter by lazy {
        ThemeChannelsAdapter { channel ->
            findNavController().safeNavigate(HomeFragmentDirections.actionToThemeChannel(channel.slug))
        }
    }
    private val playlistsAdapter by lazy {
        PlaylistAdapter(PlaylistClickHandler(this))
    }
    private val concertsAdapter by lazy {
        ConcertAdapter(ConcertClickHandler(this))
    }
    private val suggestedPodcastsAdapter by lazy {
        PodcastAdapter(PodcastClickHandler(this))
    }
    /**
     * suggestedEpisodesAdapter and newEpisodesAdapter are separate instances with the same two
     * callbacks: the first opens the episode, the second queues it. Each RecyclerView needs its
     * own adapter and its own submitted list.
     */
    private val suggestedEpisodesAdapter by lazy {
        EpisodeAdapter2(
            { episode ->
                findNavController().safeNavigate(NavGraphDirections.actionToEpisode(episode))
            },
            { episode ->
                episodeViewModel.queueEpisode(episode)
            }
        )
    }
    private val newEpisodesAdapter by lazy {
        EpisodeAdapter2(
            { episode ->
                findNavController().safeNavigate(NavGraphDirections.actionToEpisode(episode))
            },
            { episode ->
                episodeViewModel.queueEpisode(episode)
            }
        )
    }

    private val programsAdapter by lazy {
        ProgramAdapter(ProgramClickHandler(this))
    }
    private val podcastsAdapter by lazy {
        PodcastAdapter(PodcastClickHandler(this))
    }
    private val continueListeningAdapter by lazy {
        ContinueListeningAdapter(
            { item -> ContinueListeningClickHandler(this)(item.episode) },
            { item -> ContinueListeningInfoHandler(this)(item.episode) }
        )
    }

    /**
     * Set in onPause and never reset. It lets onResume skip reloading on a resume that no pause
     * preceded.
     */
    private var wasPaused: Boolean = false

    private fun showPlayerSheet() {
        // Shows the player sheet on the activity's fragment manager, tagged with the class's
        // simple name. When the fragment has no activity, nothing is shown.
        activity?.supportFragmentManager?.let {
            PlayerControlFragment().show(
                it,
                PlayerControlFragment::class.java.simpleName
            )
        }
    }

    /**
     * Used when playback is behind live. It jumps to live instead of starting a new live stream,
     * and records the same listen-live event as playAndShowPlayer.
     */
    private fun resumeAndShowPlayer() {
        playerViewModel.jumpToLive()
        showPlayerSheet()
        homeViewModel.trackListenLiveClick()
    }

    private fun playAndShowPlayer() {
        playerViewModel.playLive()
        showPlayerSheet()
        homeViewModel.trackListenLiveClick()
    }

    /**
     * Chooses a destination from the headline content's typename. A null content, a null typename
     * or an unlisted typename matches no branch, and nothing happens.
     */
    internal fun openHeadline(headline: Headline) {
        val navController = findNavController()
        when (headline.headlineContent?.typename) {
            "cms_app_headline_programme" -> {
                // The programme and podcast-feed branches pass null as the first argument and the
                // content id as the second.
                navController.safeNavigate(
                    NavGraphDirections.actionToProgram(null, headline.headlineContent?.id)
                )
            }

            "cms_app_headline_guide" -> {
                navController.safeNavigate(NavGraphDirections.actionToGuide())
            }

            "cms_app_headline_podcast_feed" -> {
                navController.safeNavigate(
                    NavGraphDirections.actionToPodcast(null, headline.headlineContent?.id)
                )
            }

            "cms_app_headline_podcast_overview" -> {
                navController.safeNavigate(NavGraphDirections.actionToPodcasts())
            }

            "cms_app_headline_news_overview" -> {
                navController.safeNavigate(NavGraphDirections.actionToNews())
            }

            "cms_app_headline_app_de_studio" -> {
                navController.navigate(NavGraphDirections.actionToStudio())
            }

            "cms_app_headline_custom_url" -> {
                // Does nothing when the content has no url; otherwise the url opens through the
                // nav controller's context.
                headline.headlineContent?.url?.let { url ->
                    Logger.debug("Found url to open: $url")
                    val ctx = navController.context
                    ctx?.let {
                        it.openUrl(url)
                    }
                }
            }

            "cms_app_headline_article" -> {
                Logger.info(headline.headlineContent.toString())
                // A url takes priority over an id. With neither, nothing happens. With only an id,
                // the article opens at its app url once it has loaded.
                if (headline.headlineContent?.url != null) {
                    val ctx = navController.context
                    ctx.openUrl(headline.headlineContent?.url)
                } else {
                    headline.headlineContent?.id?.let { id ->
                        newsArticleViewModel.getNewsArticleById(id, OpenNewsArticleHandler(navController))
                    }
                }
            }
        }
    }

    /**
     * Refreshes the maintenance message and event banners, then runs HomeFragmentRefreshCallback
     * for this fragment. Called from swipe-to-refresh, the retry button, the API-error dialog, the
     * network observer and the refresh-required observer.
     */
    private fun reloadAll() {
        maintenanceMessageViewModel.refresh()
        eventBannerViewModel.refresh()
        HomeFragmentRefreshCallback(this)()
    }

    /**
     * Covers the RecyclerViews returned by getRecyclerViews, plus the continue-listening and event
     * banner lists. Clearing isActive stops onResume from reloading and stops the error dialog
     * until the view is set up again.
     */
    private fun releaseAdapters() {
        getRecyclerViews().forEach {
            it.adapter = null
        }
        binding.homeContent.continueListening.rcvCl.adapter = null
        binding.rcvEventBanners.adapter = null
        homeViewModel.cancelLoading()
        homeViewModel.isActive = false
    }

    /**
     * Only changes tablets with a non-empty list; phones and empty lists keep their existing
     * layout manager. Each call installs a new horizontal LinearLayoutManager, so every list
     * update on a tablet replaces it.
     */
    private fun RecyclerView.applyItemWidth(itemCount: Int) {
        if (!isTablet() || itemCount == 0) return

        layoutManager =
            object : LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false) {
                // RecyclerView calls checkLayoutParams on each child's params. The override sets
                // the width as a side effect and returns true, so every child is accepted.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    val spaceBetweenItems = this@HomeFragment.resources.getDimensionPixelSize(R.dimen.item_spacing)
                    // The value named itemsPerScreen is the item spacing divided by the item
                    // count. For example, with a 1000 px wide list, 16 px spacing and 4 items, it
                    // is 16 / 4 = 4, and each item gets 250 - 16 - 4 = 230 px.
                    val itemsPerScreen = spaceBetweenItems / itemCount
                    val width =
                        (width * 0.25).toInt() -
                                this@HomeFragment.resources.getDimensionPixelSize(R.dimen.item_spacing) -
                                itemsPerScreen

                    lp.width = width

                    return true
                }
            }
    }

    /**
     * span is the number of banners. On a tablet with 2 banners this gives 2 grid columns, and
     * with more than 2 it gives 3 columns. Phones, and tablets with one banner or none, get a
     * horizontal list instead.
     */
    private fun setEventBannerColumns(span: Int) {
        if (isTablet() && span > 1) {
            binding.rcvEventBanners.layoutManager =
                if (span == 2) {
                    GridLayoutManager(context, 2)
                } else {
                    GridLayoutManager(context, 3)
                }
        } else {
            val context = binding.root.context
            binding.rcvEventBanners.layoutManager =
                object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                        val spaceBetweenItems =
                            context.resources.getDimensionPixelSize(R.dimen.item_spacing)
                        // With more than one banner, each banner takes 80% of the list width minus
                        // the spacing, so the next banner peeks in. For example, 1000 px wide with
                        // 16 px spacing gives 784 px. A single banner takes the full width.
                        val width =
                            if (span > 1) {
                                (width * 0.8).toInt() - spaceBetweenItems
                            } else {
                                width
                            }
                        lp.width = width
                        return true
                    }
                }
        }
    }

    /**
     * Runs on every headlines emission and sets a fresh layout manager each time: a 2-column grid
     * on tablets, HeadlinesLayoutManager on phones.
     */
    private fun setHeadlinesLayout() {
        val context = binding.root.context
        if (isTablet()) {
            binding.homeContent.headlines.rcvHl.layoutManager = GridLayoutManager(context, 2)
        } else {
            binding.homeContent.headlines.rcvHl.layoutManager = HeadlinesLayoutManager(context, this)
        }
    }

    /**
     * Runs inside the view lifecycle's scope. When there is no view lifecycle owner, nothing is
     * launched and the result is null.
     */
    private fun setBannerVisible(isVisible: Boolean) =
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            binding.offlineBanner.root.visibility =
                if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

    /**
     * onViewCreated calls this after setupObservers. This works because LiveData only delivers
     * once the view lifecycle is at least STARTED, which comes after this wiring, and lists
     * submitted earlier stay in the adapters anyway.
     */
    private fun setupAdapters() {
        binding.rcvEventBanners.adapter = eventBannersAdapter

        binding.homeContent.apply {
            headlines.rcvHl.adapter = headlinesAdapter
            latestBroadcastItems.rcvLbi.adapter = latestBroadcastItemsAdapter
            newsArticles.rcvNa.adapter = newsArticlesAdapter
            themeChannels.rcvTc.adapter = themeChannelsAdapter
            continueListening.rcvCl.adapter = continueListeningAdapter
            suggestedPodcasts.rcvSp.adapter = suggestedPodcastsAdapter
            suggestedEpisodes.rcvSe.adapter = suggestedEpisodesAdapter
            programs.rcvPr.adapter = programsAdapter
            podcasts.rcvPo.adapter = podcastsAdapter
            playlists.rcvCp.adapter = playlistsAdapter
            concerts.rcvCc.adapter = concertsAdapter
            newEpisodes.rcvNe.adapter = newEpisodesAdapter
        }
    }

    /**
     * Only registered when showConcertsAndPlaylists is true at view creation. Both lists are
     * capped at 4 items on tablets, and their item widths are then set through applyItemWidth.
     */
    private fun setupConcertsAndPlaylists() {
        homeViewModel.playlists.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            playlistsAdapter.submitList(items)
            binding.homeContent.playlists.rcvCp.applyItemWidth(items.size)
        }

        homeViewModel.concerts.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            concertsAdapter.submitList(items)
            binding.homeContent.concerts.rcvCc.applyItemWidth(items.size)
        }

        binding.homeContent.apply {
            playlists.showAllButton.setOnClickListener {
                findNavController().safeNavigate(HomeFragmentDirections.actionToPlaylists())
                homeViewModel.trackShowAllPlaylistsClick()
            }
            concerts.showAllButton.setOnClickListener {
                // When the concerts screen is already in the back stack, it navigates with
                // popUpNavOptions instead of defaultNavOptions. The overview button uses the same
                // rule.
                val isInBackStack = isDestinationInBackStack(R.id.concertsFragment)
                findNavController().safeNavigate(
                    HomeFragmentDirections.actionToConcerts(),
                    navOptions = if (isInBackStack) popUpNavOptions() else defaultNavOptions()
                )
                homeViewModel.trackShowAllConcertsClick()
            }
        }
    }

    /**
     * All the quick-action views are nullable, so layouts without them skip both the visibility
     * rules and the click listeners.
     */
    private fun setupQuickActions() {
        with(binding) {
            playStreamButton?.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE

            // Visible only when all three StationConfig flags are false.
            playChannelButton?.visibility =
                if (listOf(
                        StationConfig.hidePlayChannelButton(),
                        StationConfig.hideQuickActions(),
                        StationConfig.isChannelUnavailable()
                    ).none { it }
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Because showTitlePrefix shows the stream button and hides this one, the stream
            // button and the overview button never show together. For example, with
            // showTitlePrefix true, stream is visible and overview is gone.
            overviewButton?.visibility =
                if (listOf(
                        StationConfig.showTitlePrefix(),
                        StationConfig.hideQuickActions()
                    ).none { it }
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The container is only shown when at least one of its actions is visible
            val hasVisibleAction = listOf(
                playStreamButton?.visibility == View.VISIBLE,
                playChannelButton?.visibility == View.VISIBLE,
                overviewButton?.visibility == View.VISIBLE
            ).any { it }
            quickActions?.visibility = if (hasVisibleAction) View.VISIBLE else View.GONE

            playChannelButton?.setOnClickListener {
                playerViewModel.playChannel()
                showPlayerSheet()
                homeViewModel.trackPlayChannelClick()
            }
            // Starts the stream and records the click; unlike the play-channel button, it does not
            // open the player sheet.
            playStreamButton?.setOnClickListener {
                playerViewModel.playStream()
                homeViewModel.trackPlayStreamClick()
            }
            overviewButton?.setOnClickListener {
                val navController = findNavController()
                val isInBackStack = isDestinationInBackStack(R.id.overviewFragment)
                navController.safeNavigate(
                    HomeFragmentDirections.actionToOverview(),
                    navOptions = if (isInBackStack) popUpNavOptions() else defaultNavOptions()
                )
                homeViewModel.trackOverviewClick()
            }
        }
    }

    /**
     * When a review is not due, only the counter advances. When it is due, the review sheet (which
     * counts the ask) shows only after the review flow request succeeds and once at least RESUMED.
     */
    private fun setupInAppReview() {
        lifecycleScope.launch {
            if (!homeViewModel.shouldShowInAppReview()) {
                homeViewModel.updateReviewCounter()
            } else {
                reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        launchWithStateAtLeast(Lifecycle.State.RESUMED, ShowInAppReviewAction(this@HomeFragment))
                    }
                }
            }
        }
    }

    private fun setupMaintenanceMessage() {
        // A null message hides the compose view. Each distinct non-null message replaces the
        // content with a banner whose link and dismiss callbacks are bound to that message and
        // that compose view.
        maintenanceMessageViewModel.maintenanceMessage.distinctUntilChanged().observe(viewLifecycleOwner) { message ->
            binding.maintenanceMessageView?.let { composeView ->
                if (message == null) {
                    composeView.visibility = View.GONE
                } else {
                    composeView.visibility = View.VISIBLE
                    composeView.setContent {
                        MaintenanceMessageBanner(
                            message,
                            MaintenanceMessageLinkCallback(message, composeView, this@HomeFragment),
                            MaintenanceMessageDismissCallback(message, composeView, this@HomeFragment)
                        )
                    }
                }
            }
        }
    }

    private fun setupNetworkListener() {
        // Captures the current binding in a local, so the observer, which lives as long as this
        // view, always writes to this view's binding.
        val binding = binding
        homeViewModel.connectivityState.observe(viewLifecycleOwner) { state ->
            val isConnected = state == ConnectivityState.CONNECTED
            // Example outcomes: connected hides both the no-network view and the banner; offline
            // with content shows only the offline banner; offline without content shows the full
            // no-network view and the toolbar.
            val showNoNetworkView = !isConnected && !homeViewModel.hasContent

            binding.noNetworkView.root.visibility =
                if (showNoNetworkView) View.VISIBLE else View.GONE

            binding.toolbarLayout.root.visibility =
                if (showNoNetworkView || isTablet()) View.VISIBLE else View.GONE

            // Offline but with content already loaded
            setBannerVisible(!showNoNetworkView && !isConnected)

            // Every connected emission calls loadData; reloadAll runs first only when nothing has
            // been loaded yet. Losing the connection cancels any load in progress.
            if (isConnected) {
                if (!homeViewModel.hasContent) {
                    reloadAll()
                }
                homeViewModel.loadData(requireContext())
            } else {
                homeViewModel.cancelLoading()
            }
        }
    }

    private fun setupNoNetworkView() {
        with(binding) {
            // On tablets the toolbar shows the title and hides the logo; on phones the toolbar is
            // hidden, but its logo is set visible and the title hidden for when the no-network
            // view shows it.
            toolbarLayout.root.visibility = if (isTablet()) View.VISIBLE else View.GONE
            toolbarLayout.title.setText(R.string.home_title)
            toolbarLayout.title.visibility = if (isTablet()) View.VISIBLE else View.GONE
            toolbarLayout.logoImageView.visibility = if (!isTablet()) View.VISIBLE else View.GONE
            setupToolbarAndBackground(
                toolbarLayout.toolbar,
                toolbarLayout.toolbarBackground
            )
            noNetworkView.bindRetry(root) {
                reloadAll()
            }
        }
    }

    private fun setupObservers() {
        // When the maintenance message shows, the content container drops its status-bar top
        // margin. The offline banner always sits one item spacing below the status bar.
        maintenanceMessageViewModel.isMessageVisible.distinctUntilChanged().observe(viewLifecycleOwner) { isVisible ->
            val statusBarHeight = binding.root.context.statusBarHeight()
            val spacing = binding.root.context.resources.getDimensionPixelSize(R.dimen.item_spacing)
            val topMargin = if (isVisible) 0.0f else statusBarHeight
            binding.contentContainer?.setMargins(top = topMargin)
            binding.offlineBanner.root.setMargins(top = statusBarHeight + spacing)
        }

        // Sets the column layout from the banner count and hides the list when it is empty.
        eventBannerViewModel.eventBanners.distinctUntilChanged().observe(viewLifecycleOwner) { banners ->
            eventBannersAdapter.submitList(banners)
            setEventBannerColumns(banners.size)
            binding.rcvEventBanners.visibility = if (banners.isNotEmpty()) View.VISIBLE else View.GONE
        }

        homeViewModel.headlines.distinctUntilChanged().observe(viewLifecycleOwner) { headlines ->
            headlinesAdapter.submitList(headlines)
            setHeadlinesLayout()
        }

        homeViewModel.latestBroadcastItems.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            latestBroadcastItemsAdapter.submitList(items)
        }

        // Unlike the other lists, this one has no distinctUntilChanged, so equal values are
        // resubmitted too.
        homeViewModel.themeChannels.observe(viewLifecycleOwner) { themeChannels ->
            themeChannelsAdapter.submitList(themeChannels)
        }

        homeViewModel.newsArticles.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            newsArticlesAdapter.submitList(items)
        }

        // The section shows only when the list is non-empty, and tablets show at most 4 items.
        continueListeningItems.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            binding.homeContent.continueListening.root.visibility =
                if (list.isNotEmpty()) View.VISIBLE else View.GONE
            val items = if (isTablet()) list.take(4) else list
            continueListeningAdapter.submitList(items)
            val rcvCl = binding.homeContent.continueListening.rcvCl
            rcvCl.removeItemDecoration(SpacingItemDecoration())
            // This cast requires rcvCl's layout manager to be a GridLayoutManager; setupViews sets
            // a 2-column grid on tablets.
            val layoutManager = rcvCl.layoutManager as GridLayoutManager
            // For example, 0 or 1 item gives one column. Two items give two columns. Three or more
            // items on a phone give two columns plus an added spacing decoration.
            if (items.size < 2) {
                layoutManager.spanCount = 1
            } else {
                layoutManager.spanCount = 2
                if (items.size > 2 && !isTablet()) {
                    rcvCl.addItemDecoration(SpacingItemDecoration())
                }
            }
        }

        homeViewModel.suggestedPodcasts.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            suggestedPodcastsAdapter.submitList(items)
            binding.homeContent.suggestedPodcasts.rcvSp.applyItemWidth(items.size)
        }

        homeViewModel.suggestedEpisodes.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            suggestedEpisodesAdapter.submitList(items)
        }

        homeViewModel.newEpisodes.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            newEpisodesAdapter.submitList(items)
        }

        homeViewModel.programs.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            programsAdapter.submitList(items)
            binding.homeContent.programs.rcvPr.applyItemWidth(items.size)
        }

        homeViewModel.podcasts.distinctUntilChanged().observe(viewLifecycleOwner) { list ->
            val items = if (isTablet()) list.take(4) else list
            podcastsAdapter.submitList(items)
            binding.homeContent.podcasts.rcvPo.applyItemWidth(items.size)
        }

        homeViewModel.nowPlayingItem.observe(viewLifecycleOwner, ::updateNowPlayingView)

        // The content description depends on both the program and the now-playing state. This
        // observer and the nowPlayingState observer each read the other's current value, so a
        // change in either one updates it.
        homeViewModel.program.distinctUntilChanged().observe(viewLifecycleOwner) { program ->
            updateContentDescription(program, playerViewModel.nowPlayingState.value)
        }

        // Section visibility is only recomputed when dataState changes; each section reads its
        // list's value at that moment, not on later list emissions.
        homeViewModel.dataState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            val isLoading = state == DataState.LOADING
            with(binding) {
                val viewModel = homeViewModel
                loader.visibility = if (isLoading) View.VISIBLE else View.GONE
                with(homeContent) {
                    // A section shows only when its list is non-empty, no load is running, and its
                    // show flag is set. Theme channels use hasThemeChannels instead of a list
                    // value. Suggested podcasts and suggested episodes share showSuggestions;
                    // playlists and concerts share showConcertsAndPlaylists.
                    headlines.root.visibility =
                        if (!viewModel.headlines.value.isNullOrEmpty() && !isLoading && viewModel.showHeadlines) View.VISIBLE else View.GONE
                    latestBroadcastItems.root.visibility =
                        if (!viewModel.latestBroadcastItems.value.isNullOrEmpty() && !isLoading && viewModel.showLatestBroadcastItems) View.VISIBLE else View.GONE
                    newsArticles.root.visibility =
                        if (!viewModel.newsArticles.value.isNullOrEmpty() && !isLoading && viewModel.showNewsArticles) View.VISIBLE else View.GONE
                    themeChannels.root.visibility =
                        if (viewModel.hasThemeChannels && !isLoading && viewModel.showThemeChannels) View.VISIBLE else View.GONE
                    suggestedPodcasts.root.visibility =
                        if (!viewModel.suggestedPodcasts.value.isNullOrEmpty() && !isLoading && viewModel.showSuggestions) View.VISIBLE else View.GONE
                    suggestedEpisodes.root.visibility =
                        if (!viewModel.suggestedEpisodes.value.isNullOrEmpty() && !isLoading && viewModel.showSuggestions) View.VISIBLE else View.GONE
                    newEpisodes.root.visibility =
                        if (!viewModel.newEpisodes.value.isNullOrEmpty() && !isLoading && viewModel.showNewEpisodes) View.VISIBLE else View.GONE
                    programs.root.visibility =
                        if (!viewModel.programs.value.isNullOrEmpty() && !isLoading && viewModel.showPrograms) View.VISIBLE else View.GONE
                    podcasts.root.visibility =
                        if (!viewModel.podcasts.value.isNullOrEmpty() && !isLoading && viewModel.showPodcasts) View.VISIBLE else View.GONE
                    playlists.root.visibility =
                        if (!viewModel.playlists.value.isNullOrEmpty() && !isLoading && viewModel.showConcertsAndPlaylists) View.VISIBLE else View.GONE
                    concerts.root.visibility =
                        if (!viewModel.concerts.value.isNullOrEmpty() && !isLoading && viewModel.showConcertsAndPlaylists) View.VISIBLE else View.GONE
                }
            }
            // The error dialog is skipped once releaseAdapters has cleared isActive. Its action
            // reloads everything.
            if (state == DataState.ERROR && homeViewModel.isActive) {
                Util.showAPIError(requireContext()) {
                    reloadAll()
                }
            }
        }

        // Clearing the flag after reloading lets a later true pass distinctUntilChanged again and
        // trigger another reload.
        homeViewModel.observeRefreshRequired().asLiveData().distinctUntilChanged().observe(viewLifecycleOwner) { refreshRequired ->
            if (refreshRequired) {
                reloadAll()
                homeViewModel.setRefreshRequired(false)
            }
        }

        playerViewModel.nowPlayingState.observe(viewLifecycleOwner) { state ->
            updateContentDescription(homeViewModel.program.value, state)
            updateNowPlayingState(state)
        }
    }

    private fun updateNowPlayingView(nowPlayingItem: NowPlayingItem) {
        // Returns early in layouts without a now-playing card.
        val nowPlaying = binding.nowPlaying ?: return
        nowPlaying.imageView.loadImage(nowPlayingItem.image)
        val from = nowPlayingItem.from?.format(DateFormats.timeFormatter)
        val until = nowPlayingItem.until?.format(DateFormats.timeFormatter)
        // The time range shows only when both ends are present. For example, 14:00 to 16:00 with
        // broadcasters A and B gives "14:00 - 16:00", the separator, then "A/B". With neither
        // part, the info line is hidden.
        val time = if (from != null && until != null) "$from - $until" else ""
        val broadcasters = (nowPlayingItem.coreBroadcasters ?: emptyList()).map { it.name }
        val info = listOf(time, broadcasters.joinToString("/"))
            .filter { it.isNotEmpty() }
            .joinToString(getString(R.string.info_separator))
        nowPlaying.info.text = info
        nowPlaying.info.visibility = if (info.isNotEmpty()) View.VISIBLE else View.GONE
        nowPlaying.title.text = nowPlayingItem.title
        nowPlaying.subtitle.text = nowPlayingItem.subtitle
        nowPlaying.subtitle.visibility = if (nowPlayingItem.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateNowPlayingState(state: NowPlayingState) {
        val nowPlaying = binding.nowPlaying ?: return
        // Playing shows the already-playing marker. NotLive shows the jump-to-live button. Idle
        // and Stopped show the listen-live button.
        nowPlaying.alreadyPlaying.visibility =
            if (state is NowPlayingState.Playing) View.VISIBLE else View.GONE
        val isBehindLive = state is NowPlayingState.NotLive
        nowPlaying.jumpToLiveButton.visibility = if (isBehindLive) View.VISIBLE else View.GONE
        nowPlaying.listenLiveButton.visibility =
            if (state is NowPlayingState.Idle || state is NowPlayingState.Stopped) View.VISIBLE else View.GONE
        // Behind live, the indicator takes the theme's colorOnSurface at alpha 120 of 255.
        // Otherwise it uses the live_indicator color.
        nowPlaying.liveIndicator.imageTintList =
            if (isBehindLive) {
                MaterialColors.getColorStateList(
                    requireContext(),
                    com.google.android.material.R.attr.colorOnSurface,
                    ColorStateList.valueOf(-65281)
                ).withAlpha(120)
            } else {
                AppCompatResources.getColorStateList(requireContext(), R.color.live_indicator)
            }
        // The listener is replaced on every state change, so a click always acts on the latest
        // state.
        nowPlaying.root.setOnClickListener {
            handleNowPlayingClick(state)
        }
    }

    /**
     * Does nothing without a program or without a now-playing card. A null state counts as neither
     * playing nor live, and without a context the description is set to null.
     */
    private fun updateContentDescription(program: Program?, nowPlayingState: NowPlayingState?) {
        if (program == null) return
        val view = binding.nowPlaying?.root ?: return
        view.contentDescription = context?.let {
            programContentDescription(
                it,
                program.name ?: "",
                program.coreBroadcasters,
                program.radioPresenters,
                nowPlayingState?.isPlaying ?: false,
                nowPlayingState?.isLive ?: false
            )
        }
    }

    private fun setupClickListeners() {
        // The nav controller is looked up once here and captured by every listener below.
        val navController = findNavController()
        binding.homeContent.apply {
            newsArticles.showAllButton.setOnClickListener {
                navController.safeNavigate(HomeFragmentDirections.actionToNews())
                homeViewModel.trackShowAllNewsClick()
            }
            latestBroadcastItems.showAllButton.setOnClickListener {
                navController.safeNavigate(HomeFragmentDirections.actionToLatestBroadcasts())
                homeViewModel.trackShowAllLatestBroadcastsClick()
            }
            programs.showAllButton.setOnClickListener {
                navController.safeNavigate(HomeFragmentDirections.actionToPrograms())
                homeViewModel.trackShowAllProgramsClick()
            }
            // Both the suggested-podcasts and the podcasts buttons open the same podcasts screen
            // with default options and record the same event.
            suggestedPodcasts.showAllButton.setOnClickListener {
                navController.safeNavigate(
                    HomeFragmentDirections.actionToPodcasts(),
                    navOptions = defaultNavOptions()
                )
                homeViewModel.trackShowAllPodcastsClick()
            }
            podcasts.showAllButton.setOnClickListener {
                navController.safeNavigate(
                    HomeFragmentDirections.actionToPodcasts(),
                    navOptions = defaultNavOptions()
                )
                homeViewModel.trackShowAllPodcastsClick()
            }
        }
    }

    private fun setupTracking() {
        pageTracker.track {
            homeViewModel.trackScreenView(binding.root.context.deviceType())
        }
    }

    private fun setupViews() {
        val binding = binding
        // Only layouts that include a header image are affected, since the view is nullable.
        binding.headerImage?.scaleType = ImageView.ScaleType.MATRIX

        // On tablets all eleven lists from getRecyclerViews stop nested scrolling and overscroll.
        // Four of them, plus continue-listening, become 2-column grids. Phones add spacing
        // decorations to those four lists instead.
        if (isTablet()) {
            getRecyclerViews().forEach {
                it.isNestedScrollingEnabled = false
            }
            getRecyclerViews().forEach {
                it.overScrollMode = View.OVER_SCROLL_NEVER
            }
            with(binding.homeContent) {
                continueListening.rcvCl.layoutManager = GridLayoutManager(context, 2)
                latestBroadcastItems.rcvLbi.layoutManager = GridLayoutManager(context, 2)
                newsArticles.rcvNa.layoutManager = GridLayoutManager(context, 2)
                suggestedEpisodes.rcvSe.layoutManager = GridLayoutManager(context, 2)
                newEpisodes.rcvNe.layoutManager = GridLayoutManager(context, 2)
            }
        } else {
            with(binding.homeContent) {
                latestBroadcastItems.rcvLbi.addItemDecoration(SpacingItemDecoration())
                newsArticles.rcvNa.addItemDecoration(SpacingItemDecoration())
                suggestedEpisodes.rcvSe.addItemDecoration(SpacingItemDecoration())
                newEpisodes.rcvNe.addItemDecoration(SpacingItemDecoration())
            }
        }

        with(binding.homeContent) {
            headlines.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            continueListening.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            latestBroadcastItems.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            newsArticles.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            newEpisodes.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            suggestedPodcasts.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            suggestedEpisodes.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            programs.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            podcasts.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            concerts.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
            playlists.titlePrefix.visibility = if (StationConfig.showTitlePrefix()) View.VISIBLE else View.GONE
        }

        with(binding) {
            nowPlaying?.listenLiveButton?.setOnClickListener {
                playAndShowPlayer()
            }
            nowPlaying?.openPlayerButton?.setOnClickListener {
                showPlayerSheet()
            }
            // When no live restart is needed, it jumps to live and opens the sheet without
            // recording a click. Otherwise it starts live playback through playAndShowPlayer,
            // which records the listen-live click.
            nowPlaying?.jumpToLiveButton?.setOnClickListener {
                if (!playerViewModel.isLiveRestartNeeded()) {
                    playerViewModel.jumpToLive()
                    showPlayerSheet()
                } else {
                    playAndShowPlayer()
                }
            }
        }

        // SwipeRefreshLayout's indicator scales as it moves and stops 200 px from the top.
        binding.swipeRefresh?.setProgressViewEndTarget(true, 200)
        binding.swipeRefresh?.setOnRefreshListener {
            binding.swipeRefresh?.isRefreshing = true
            reloadAll()
            binding.swipeRefresh?.isRefreshing = false
        }
    }

    /**
     * Builds a new list from the binding on each call, so it is only valid while the view exists.
     * The continue-listening and event banner lists are not in it.
     */
    private fun getRecyclerViews(): List<RecyclerView> {
        return listOf(
            binding.homeContent.headlines.rcvHl,
            binding.homeContent.latestBroadcastItems.rcvLbi,
            binding.homeContent.newsArticles.rcvNa,
            binding.homeContent.suggestedPodcasts.rcvSp,
            binding.homeContent.suggestedEpisodes.rcvSe,
            binding.homeContent.newEpisodes.rcvNe,
            binding.homeContent.programs.rcvPr,
            binding.homeContent.podcasts.rcvPo,
            binding.homeContent.playlists.rcvCp,
            binding.homeContent.concerts.rcvCc,
            binding.homeContent.themeChannels.rcvTc
        )
    }

    private fun isTablet(): Boolean {
        // Returns false when the fragment has no context.
        return context?.isTablet() ?: false
    }

    /**
     * Playing opens the sheet. Stopped and Idle start live playback. NotLive jumps back to live.
     * Any other state ignores the click.
     */
    private fun handleNowPlayingClick(nowPlayingState: NowPlayingState) {
        when (nowPlayingState) {
            NowPlayingState.Playing -> {
                showPlayerSheet()
            }
            NowPlayingState.Stopped -> {
                playAndShowPlayer()
            }
            NowPlayingState.Idle -> {
                playAndShowPlayer()
            }
            NowPlayingState.NotLive -> {
                resumeAndShowPlayer()
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here means no load runs while the screen is paused; onResume restarts it.
        wasPaused = true
        homeViewModel.cancelLoading()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only after a real pause, and only while releaseAdapters has not cleared
        // isActive. On first creation the network observer starts loading instead.
        if (homeViewModel.isActive && wasPaused) {
            context?.let { homeViewModel.loadData(it) }
        }
        if (notificationPermissionsDelegate.shouldRequestPermission()) {
            // The permission result is stored with false as the second argument.
            notificationPermissionsDelegate.requestNotificationPermission { granted ->
                notificationPermissionsDelegate.setPermissionState(
                    granted,
                    false
                )
            }
        }
    }

    /**
     * Gives code outside this class access to the home and maintenance message view models.
     */
    companion object {
        fun getHomeViewModel(fragment: HomeFragment) = fragment.homeViewModel

        fun getMaintenanceMessageViewModel(fragment: HomeFragment) = fragment.maintenanceMessageViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before setupObservers, so the tablet grid layout managers exist before
        // any list is delivered. Concert and playlist observers are only added when their flag is
        // set, and event banners refresh on each view creation.
        setupInAppReview()
        setupViews()
        setupNoNetworkView()
        setupQuickActions()

        if (homeViewModel.showConcertsAndPlaylists) {
            setupConcertsAndPlaylists()
        }

        eventBannerViewModel.refresh()
        setupObservers()
        setupAdapters()
        setupNetworkListener()
        setupMaintenanceMessage()
        setupClickListeners()
        setupTracking()
        notificationPermissionsDelegate.setup(homeViewModel.notificationSettings)
    }
}
