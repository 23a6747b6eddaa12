/*
 * Shows the user's favorites in a list, using a view model shared by every screen in the favorites
 * navigation graph. The favorites LiveData fills the adapter and controls whether the list and the
 * toolbar end button are visible. The dataState LiveData controls the loader, the empty group and
 * the API error dialog. Tapping an item opens a detail screen chosen by the item's runtime type.
 * Tapping "more" opens a bottom sheet that asks the view model to remove the item.
 */
package nl.obleria.npo.presentation.favorite.list

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.FavoriteItem
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding
import nl.obleria.npo.presentation.extension.bindNoNetworkView
import nl.obleria.npo.presentation.extension.fadeAnim
import nl.obleria.npo.presentation.extension.navigate
import nl.obleria.npo.presentation.extension.navigateTo
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding

class FavoriteListFragment : FavoriteListBaseFragment(R.layout.fragment_favorite_list) {

    private val binding by viewBinding(FragmentFavoriteListBinding::bind)
    /**
     * Scoped to favorites_nav_graph, so other destinations in that graph get this same instance
     * and its loaded state.
     */
    private val viewModel by navGraphViewModels<FavoriteListViewModel>(R.id.favorites_nav_graph) { defaultViewModelProviderFactory }

    /**
     * Created lazily on first use in setupList; its callbacks lead to navigation and the delete
     * sheet.
     */
    private val adapter by lazy {
        FavoriteListItemAdapter(
            onItemClicked = { navigateToDetail(it) },
            onMoreClicked = { showDeleteBottomSheet(it) }
        )
    }

    private fun navigateToDetail(clickedItem: FavoriteItem) {
        // Podcast passes the object and its id, Program and ClassicalConcert pass the object with
        // null, ClassicalPlaylist passes only its id; any other FavoriteItem gives null, so the
        // click does nothing.
        val fragmentToNavigateTo = when (clickedItem) {
            is Podcast -> FavoriteListFragmentDirections.toPodcast(clickedItem, clickedItem.id)
            is Program -> FavoriteListFragmentDirections.toProgram(clickedItem, null)

            is ClassicalPlaylist -> FavoriteListFragmentDirections.toClassicalPlaylist(clickedItem.id)
            is ClassicalConcert -> FavoriteListFragmentDirections.toClassicalConcert(clickedItem, null)
            else -> null
        }
        fragmentToNavigateTo?.let { findNavController().navigateTo(it) }
    }

    private fun setupList() {
        binding.list.adapter = adapter
        // With no item animator, changes from submitList appear without add, remove or change
        // animations.
        binding.list.itemAnimator = null
    }

    /**
     * The list starts hidden and is shown only when the favorites observer sees items; nothing
     * here shows the header again.
     */
    private fun setupEmptyView() {
        binding.list.visibility = View.GONE

        binding.header.root.visibility = View.GONE

        binding.toolbarLayout.textButtonEnd.setText(R.string.favorites_end_button)
        binding.toolbarLayout.textButtonEnd.setOnClickListener {
            findNavController().navigate(FavoriteListFragmentDirections.toFavoriteSearch(), null, fadeAnim)
        }
    }

    private fun setupNetworkListener() {
        binding.noNetworkView.let { noNetworkBinding ->
            bindNoNetworkView(noNetworkBinding, binding.root) { viewModel.loadFavorites() }
            // The no-network view is visible only in the DISCONNECTED state; its retry action
            // reloads favorites.
            viewModel.connectivity.observe(viewLifecycleOwner) { connectivity ->
                noNetworkBinding.root.isVisible = (connectivity == ConnectivityState.DISCONNECTED)
            }
        }
    }

    private fun setupObservers() {
        viewModel.favorites.observe(viewLifecycleOwner) { favorites ->
            val favoriteItems = favorites.map { it.first }
            adapter.submitList(favoriteItems)

            binding.toolbarLayout.textButtonEnd.isVisible = favoriteItems.isNotEmpty()
            binding.list.isVisible = favoriteItems.isNotEmpty()

            // An empty list is only reported to the view model; the empty group itself appears
            // when dataState becomes EMPTY.
            if (favoriteItems.isEmpty()) {
                viewModel.updateEmptyState()
            }
        }

        // distinctUntilChanged skips repeated equal states, so two ERROR values in a row show the
        // error dialog only once.
        viewModel.dataState.distinctUntilChanged().observe(viewLifecycleOwner) {
            // The loader stays hidden while the no-network view is shown
            binding.loader.isVisible = (it == DataState.LOADING && !binding.noNetworkView.root.isVisible)
            binding.favoritesEmptyGroup.isVisible = (it == DataState.EMPTY)

            // While disconnected, the error dialog is suppressed and the no-network view covers
            // the failure instead.
            if (it == DataState.ERROR && viewModel.isConnected) {
                Util.showApiError(requireContext()) { viewModel.loadFavorites() }
            }
        }
    }

    private fun setupTracking() {
        // The edit-done event is tracked whenever the system feature handler reports that a system
        // feature is closing.
        systemFeatureHandler.onClosingSystemFeature { viewModel.trackEditDone() }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbarTitle.setText(R.string.favorites_title)

        bindToolbarToBottomNav(binding.toolbarLayout.toolbar)
        setupToolbarAndBackground(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarBackground)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupList()
        // setupEmptyView runs before setupObservers, so the observers' later visibility changes
        // override the initial hidden state.
        setupEmptyView()
        setupObservers()
        setupNetworkListener()
        setupTracking()
    }

    private fun showDeleteBottomSheet(item: FavoriteItem) {

        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_my_stuff_delete)

        // Only the four supported subtypes supply a name for the confirmation text; any other type
        // passes null.
        val title = when (item) {
            is Podcast -> item.name
            is Program -> item.name
            is ClassicalPlaylist -> item.name
            is ClassicalConcert -> item.name
            else -> null
        }

        val headerTextView = bottomSheetDialog.findViewById<TextView>(R.id.header_text)
        val confirmBtn = bottomSheetDialog.findViewById<Button>(R.id.confirm_button)
        val cancelBtn = bottomSheetDialog.findViewById<Button>(R.id.cancel_button)

        // findViewById can return null, and the safe calls then skip that view.
        headerTextView?.text = getString(R.string.favorites_delete_confirmation, title)
        confirmBtn?.setOnClickListener {
            // The list does not change here; it updates when the view model emits new favorites.
            viewModel.removeFromFavorites(item)
            bottomSheetDialog.dismiss()
        }
        cancelBtn?.setOnClickListener { bottomSheetDialog.dismiss() }

        bottomSheetDialog.show()
    }
}
