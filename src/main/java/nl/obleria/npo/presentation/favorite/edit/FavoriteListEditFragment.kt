/*
 * Screen for reordering, selecting and removing favorites, backed by a FavoriteListViewModel
 * scoped to the favoriteListNavGraph so other destinations in that graph share the same instance.
 * The adapter asks for drags through dragListener, and the ItemTouchHelper reports each move to
 * the view model. LiveData observers render the favorites, the selection count, connectivity and
 * loading state. Removal goes through a confirmation dialog that calls the view model and then
 * navigates up.
 */
package nl.obleria.npo.presentation.favorite.edit

import app.extensions.getDimensionSize
import app.extensions.getThemeColor

import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding
import nl.obleria.npo.presentation.extension.attachNoNetworkView
import nl.obleria.npo.presentation.extension.setTopMargin
import nl.obleria.npo.presentation.favorite.list.FavoriteListItemAdapter
import nl.obleria.npo.presentation.favorite.list.FavoriteListViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding

class FavoriteListEditFragment : FavoriteListEditBaseFragment(R.layout.fragment_favorite_list) {

    private val binding by viewBinding(FragmentFavoriteListBinding::bind)

    private val viewModel: FavoriteListViewModel by navGraphViewModels(R.id.favoriteListNavGraph) { defaultViewModelProviderFactory }

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ): Int {
            // Only vertical drags are enabled, and the swipe flags are 0, so swiping is turned off
            // and onSwiped does nothing.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            movedItem: RecyclerView.ViewHolder,
            targetItem: RecyclerView.ViewHolder,
        ): Boolean {
            val fromPosition = movedItem.adapterPosition
            val toPosition = targetItem.adapterPosition
            // Equal positions mean nothing moved, so the view model is not asked to move anything
            // and false tells the helper no move happened.
            if (fromPosition == toPosition) return false
            // Returning true afterwards tells ItemTouchHelper that the move was accepted, so the
            // drag goes on from the new position.
            viewModel.moveItem(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            // super applies the default drag translation first. The elevation is raised only while
            // the user is actively holding the item.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            if (isCurrentlyActive) {
                (viewHolder as? FavoriteListItemAdapter.ViewHolder)?.binding?.cardView?.let {
                    ViewCompat.setElevation(it, 5.0f)
                }
            }
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            (viewHolder as? FavoriteListItemAdapter.ViewHolder)?.binding?.let {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // When a drag starts, the card takes the theme's dragBackground colour. If the
                    // fragment is detached, context is null and this step is skipped.
                    context?.getThemeColor(R.attr.dragBackground)?.let { color ->
                        it.cardView.setBackgroundColor(color)
                    }
                }
            }
        }

        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ) {
            // clearView runs when the drag ends. It undoes onChildDraw and onSelectedChanged by
            // resetting the elevation to 0 and restoring the cardBackground colour.
            super.clearView(recyclerView, viewHolder)

            (viewHolder as? FavoriteListItemAdapter.ViewHolder)?.binding?.let { binding ->
                ViewCompat.setElevation(binding.cardView, 0.0f)
                context?.getThemeColor(R.attr.cardBackground)?.let {
                    binding.cardView.setBackgroundColor(it)
                }
            }
        }

    })

    // Starts dragging the item once its handle asks for it
    private val dragListener: (FavoriteListItemEditAdapter.ViewHolder, Boolean) -> Unit = { holder, shouldDrag ->
        if (shouldDrag) {
            // startDrag only has an effect once the helper is attached to the RecyclerView, which
            // setUpRecyclerView does.
            itemTouchHelper.startDrag(holder)
        }
    }

    /**
     * The second lambda forwards each checkbox change, by adapter position, to the view model's
     * selection.
     */
    private val adapter: FavoriteListItemEditAdapter by lazy {
        FavoriteListItemEditAdapter(
            dragListener,
            { position, isChecked -> viewModel.setItemSelected(position, isChecked) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbarInclude.title.setText(R.string.editTitle)

            val topBar = toolbarInclude.toolbar
            bindToolbarToBottomNav(topBar)
            setupToolbarAndBackground(topBar, toolbarInclude.toolbarBackground)

            setUpRecyclerView()
            setUpViews()
            setupNetworkListener()
            setUpObservers()
            setupTracking()
        }
    }

    private fun setupNetworkListener() = with(binding) {
        // The no-network view's retry action reloads the favorites.
        attachNoNetworkView(noNetworkView, root) {
            viewModel.loadFavorites()
        }

        viewModel.connectivity.observe(viewLifecycleOwner) {
            // The view is shown only for DISCONNECTED; any other connectivity state hides it.
            noNetworkView.root.isVisible = it == ConnectivityState.DISCONNECTED
        }
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.adapter = adapter

        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun setUpObservers() {
        viewModel.favorites.observe(viewLifecycleOwner) {
            // Each favorite is copied before submission, so the adapter holds its own (shallow)
            // instances rather than the view model's objects.
            adapter.submitList(it.map { favorite -> favorite.copy() })
            // The Done button is shown only when there is at least one favorite.
            binding.toolbarInclude.textButtonEnd.isVisible = it.isNotEmpty()
        }
        viewModel.selectedFavorites.observe(viewLifecycleOwner) {
            // The button label shows the number of selected favorites, for example 3 selected
            // items give the count 3 in selectedCountText.
            binding.bottomBar.removeFavoritesButton.text = getString(R.string.selectedCountText, it.size)
        }
        // distinctUntilChanged stops a repeated identical state from showing the error dialog
        // again.
        viewModel.dataState.distinctUntilChanged().observe(viewLifecycleOwner) { dataState ->
            with(binding) {
                // The loader stays hidden while the no-network view is visible, even during
                // LOADING.
                loader.isVisible = dataState == DataState.LOADING && !noNetworkView.root.isVisible
                favoritesEmptyGroup.isVisible = dataState == DataState.EMPTY

                // The API error dialog appears only when connected. Offline failures are left to
                // the no-network view.
                if (dataState == DataState.ERROR && viewModel.isConnected) {
                    Util.showApiError(requireContext()) { viewModel.loadFavorites() }
                }
            }
        }
    }

    private fun setUpViews() = with(binding) {
        toolbarInclude.textButtonEnd.setText(R.string.doneText)
        // The count starts at 0 until selectedFavorites emits.
        bottomBar.removeFavoritesButton.text = getString(R.string.selectedCountText, 0)
        bottomBar.root.isVisible = true
        bottomBar.root.setTopMargin(requireContext().getDimensionSize().toFloat())
        toolbarInclude.textButtonEnd.setOnClickListener {
            navigateBack()
        }

        bottomBar.removeAllButton.setOnClickListener {
            showRemoveFavoritesDialog(removeAll = true)
        }

        bottomBar.removeFavoritesButton.setOnClickListener { view ->
            if (viewModel.selectedFavorites.value.isNullOrEmpty().not()) {
                showRemoveFavoritesDialog()
            } else {
                Snackbar.make(
                    view,
                    requireContext().getString(R.string.noFavoritesToRemove),
                    requireContext().resources.getInteger(R.integer.snackbarDuration)
                ).show()
            }
        }
    }

    private fun setupTracking() {
        // Tracking of the edit start is handed to viewControllerRecreationStateHelper, which
        // decides when the block runs.
        viewControllerRecreationStateHelper.runWhenRecreated {
            viewModel.trackEditStart()
        }
    }

    /**
     * removeAll picks both the dialog message and which removal the positive button performs. The
     * positive button also leaves the screen, while the negative button triggers nothing here.
     */
    private fun showRemoveFavoritesDialog(removeAll: Boolean = false) {
        Util.createDialog(
            requireContext(),
            R.string.removeFavoritesTitle,
            if (removeAll) R.string.removeAllMessage else R.string.removeSelectedMessage,
            positiveText = R.string.confirmButton,
            negativeText = R.string.cancelButton,
            positiveFunc = {
                if (removeAll) viewModel.removeAllFavorites() else viewModel.removeSelectedFavorites()
                navigateBack()
            },
        )
    }

    private fun navigateBack() {
        // Returns to the previous destination, which is used both after a confirmed removal and by
        // the Done button.
        findNavController().navigateUp()
    }
}
