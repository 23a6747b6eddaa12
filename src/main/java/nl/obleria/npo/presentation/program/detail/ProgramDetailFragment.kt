/*
 * Shows one program's detail page. It resolves the program from the navigation arguments and asks
 * ProgramDetailViewModel to load it. It then fills the header, description, share menu, favorite
 * chip and a two-tab pager from that view model's LiveData. All observers are bound to
 * viewLifecycleOwner. Retrying after a network or API error runs initViews again, which rebuilds
 * the menu, pager and tabs and reloads the program.
 */
package nl.obleria.npo.presentation.program.detail

import programdetail.ProgramDetailFragmentArgs
import programdetail.ProgramDetailPagerAdapter
import nl.obleria.npo.presentation.databinding.FragmentProgramDetailBinding
import app.extensions.java_parseHtml
import app.extensions.java_toPlainText
import app.extensions.loadImageFromUrl
import app.extensions.observeOnce
import app.extensions.setHtmlText
import app.extensions.shareLink
import app.player.buildBroadcastDescription
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.util.ReadMoreTextView
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import app.res.LayoutIds2
import res.MenuIds
import app.res.ResourceIds
import app.res.Strings

/**
 * Page gives details about a specific program.
 */
class ProgramDetailFragment : HiltProgramDetailFragment(LayoutIds2.fragment_program_detail) {

    private val binding: FragmentProgramDetailBinding by viewBinding(FragmentProgramDetailBinding::bind)
    private val viewModel: ProgramDetailViewModel by viewModels()
    /**
     * Created with the fragment itself rather than with its view, so it exists before
     * onViewCreated runs.
     */
    private val notificationPermissionsDelegate = NotificationPermissionsDelegate(this)
    private val navArgs by navArgs<ProgramDetailFragmentArgs>()

    /**
     * initViews starts the load before the observers are attached; observers on LiveData still
     * receive the value already held when they attach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupFavoriteButton()
        setupObservers()
        setupNetworkListener()
        registerBackCallback()
    }

    /**
     * Registered with viewLifecycleOwner, so the callback is removed when the view is destroyed.
     */
    private fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling the callback before re-dispatching lets the next enabled handler
                    // process the back press. While enabled, onBackPressed would route straight
                    // back into this method.
                    isEnabled = false
                    viewModel.releaseOfflineContent()
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        )
    }

    private fun setupFavoriteButton() {
        viewModel.isFavorite.observe(viewLifecycleOwner) {
            binding.includedTab.favoriteLayout.favoriteChip.isChecked = it
        }

        // The chip's own checked toggle is overwritten by the isFavorite observer whenever that
        // LiveData emits.
        binding.includedTab.favoriteLayout.favoriteChip.setOnClickListener(::onFavoriteClicked)
    }

    private fun onFavoriteClicked(view: View) {
        // The click View is unused. The toggle acts on the program LiveData's value, passed to
        // onFavoriteProgram through observeOnce.
        viewModel.program.observeOnce(viewLifecycleOwner, ::onFavoriteProgram)
    }

    private fun onFavoriteProgram(program: Program) {
        viewModel.toggleFavorite(program)

        notificationPermissionsDelegate.requestNotificationPermission(viewModel.buildPageLoadInfo())

        // This reads isFavorite after toggleFavorite has been called. Whether the click is tracked
        // therefore depends on the value the LiveData holds at this moment.
        if (viewModel.isFavorite.value == false) {
            viewModel.trackPrimaryClick()
        }
    }

    private fun setupNetworkListener() = with(binding) {
        // Retry reruns initViews, so the whole setup and load are repeated.
        noNetworkView.bindRetry(root) { initViews() }

        viewModel.connectivity.observe(viewLifecycleOwner) {
            // Only DISCONNECTED shows the offline view; every other state hides it.
            noNetworkView.root.visibility =
                if (it == ConnectivityState.DISCONNECTED) View.VISIBLE else View.GONE
        }
    }

    private fun setupObservers() = with(binding) {
        viewModel.program.observe(viewLifecycleOwner) { program ->

            includedBottom.textView.text = program.name.orEmpty()
            // The listener is replaced on each program emission, so sharing always uses the latest
            // program's name and url.
            includedBottom.toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    ResourceIds.share -> {
                        shareLink(program.name.orEmpty(), link = program.url)
                        viewModel.trackTertiaryClick()
                        true
                    }
                    else -> false
                }
            }

            includedTab.titleTextView.text = program.name

            includedTab.subtitleTextView.apply {
                // An empty broadcasters text hides the subtitle rather than leaving a blank line.
                text = viewModel.getBroadcastersText()
                visibility =
                    if (viewModel.getBroadcastersText()
                        .isEmpty()
                    ) View.GONE else View.VISIBLE
            }

            includedTab.headerContainer.contentDescription = requireContext().buildBroadcastDescription(
                title = program.name.orEmpty(),
                broadcasters = program.coreBroadcasters
            )

            val htmlDescription =
                (program.description ?: getString(Strings.no_description)).java_parseHtml()
            val plainText = htmlDescription.java_toPlainText()
            setHtmlText(plainText, includedTab.readMoreTextview)
            // Visibility follows the raw description: a null, empty or whitespace-only description
            // hides the view, whatever text was set above.
            includedTab.readMoreTextview.isVisible =
                program.description.isNullOrBlank().not()

            includedTab.mainImage.loadImageFromUrl(viewModel.getPhotoUrl())

            // This runs on every program emission, not once per view.
            viewControllerRecreationState.register { viewModel.trackPageLoadEvent() }
        }

        viewModel.hasBroadcasts.observe(viewLifecycleOwner) {
            // Index 0 is the broadcasts tab and index 1 the broadcast items tab, matching
            // configureTab.
            binding.includedTab.tabLayout.setTabEnabled(0, it)
        }

        viewModel.hasBroadcastItems.observe(viewLifecycleOwner) {
            binding.includedTab.tabLayout.setTabEnabled(1, it)
        }

        viewModel.canSwipe.observe(viewLifecycleOwner) {
            binding.pager.isUserInputEnabled = it
        }

        viewModel.dataState.observe(viewLifecycleOwner) {
            // When offline, errors are left to the no-network view, so only online failures open
            // the API error dialog with a retry.
            if (it == DataState.ERROR && viewModel.connectivity.value != ConnectivityState.DISCONNECTED) {
                Util.showAPIError(requireContext()) { initViews() }
            }
        }
    }

    private fun initViews() {
        with(binding) {
            // Clearing first keeps repeated initViews calls, for example on retry, from inflating
            // duplicate menu items.
            includedBottom.toolbar.menu.clear()
            includedBottom.toolbar.inflateMenu(MenuIds.menu_program_detail)
            bindToolbarToBottomNav(includedBottom.toolbar)
            setupToolbarAndBackground(includedBottom.toolbar, includedBottom.toolbarBackground)

            // Each call builds a new adapter and attaches a new TabLayoutMediator to the same
            // pager.
            pager.adapter = ProgramDetailPagerAdapter(this@ProgramDetailFragment)

            val tabLayout = includedTab.tabLayout
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                configureTab(tabLayout, tab, position)
            }.attach()

            includedTab.readMoreTextview.changeListener = object : ReadMoreTextView.ChangeListener {
                override fun onStateChanged(state: ReadMoreTextView.State) {
                    if (state == ReadMoreTextView.State.EXPANDED) {
                        viewModel.trackSecondaryClick()
                    }
                }
            }
        }

        // A program passed in the nav args wins over programId, and programId over programUrlName.
        // If none is present, the page navigates away and loads nothing.
        val program = navArgs.program
        if (program != null) {
            viewModel.showProgram(program)
        } else {
            val programId = navArgs.programId
            val programUrlName = navArgs.programUrlName
            if (programId.isNullOrBlank()) {
                if (!programUrlName.isNullOrBlank()) {
                    // Falls back to the url name as a slug only when programId is null or blank.
                    viewModel.getProgramById(programUrlName, bySlug = true)
                    return
                }
                // With no program, id or url name there is nothing to load, so the page leaves the
                // back stack.
                findNavController().popBackStack()
                return
            }

            viewModel.getProgramById(programId)
        }
    }

    private fun configureTab(tabLayout: TabLayout, tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (position) {
                // Position 0 maps to broadcasts; every other position maps to broadcast items.
                0 -> Strings.tab_broadcasts
                else -> Strings.tab_broadcast_items
            }
        )

        // Tab views are the children of the TabLayout's first child
        val tabView = (tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(position)
        // Each tab starts disabled without a changed alpha. It stays disabled until the
        // hasBroadcasts or hasBroadcastItems observer calls setTabEnabled.
        tabView?.isEnabled = false
    }

    /**
     * Nullable receiver: a null layout or a missing tab at index leaves everything unchanged.
     */
    private fun TabLayout?.setTabEnabled(index: Int, isEnabled: Boolean) {
        val tabStrip = this?.getChildAt(0) as? ViewGroup
        val targetTab = tabStrip?.getChildAt(index)
        if (targetTab != null) {
            targetTab.isEnabled = isEnabled
            // Disabled tabs are dimmed to 0.4 opacity, and enabled tabs are restored to full
            // opacity.
            targetTab.alpha = if (isEnabled) 1.0f else 0.4f
        }
    }
}
