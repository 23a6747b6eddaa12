/*
 * Shows the downloads list in an edit mode where rows can be reordered by dragging, selected, and
 * removed. The adapter's drag callback starts an ItemTouchHelper drag, each move reports the two
 * positions to the view model, and the view model's items LiveData sends the reordered list back
 * to the adapter. Selection changes from the adapter also go to the view model, and its
 * selectedItems LiveData keeps the bottom-bar count label current. The remove buttons open a
 * confirmation dialog that calls the view model and then leaves the screen. The view model is
 * released when the view is destroyed.
 */
package nl.obleria.npo.presentation.player.download.edit

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentDownloadListBinding
import app.extensions.getDimensionSize
import app.extensions.getThemeColor
import nl.obleria.npo.presentation.extension.setPaddingTop
import nl.obleria.npo.presentation.player.download.detail.OfflineItemAdapter
import nl.obleria.npo.presentation.player.download.list.DownloadListViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import app.res.LayoutIds
import app.res.LayoutIds2
import app.res.Strings
import app.res.ThemeColors

class DownloadListEditFragment : BaseBindingFragment(LayoutIds2.DOWNLOAD_LIST) {
    private val viewModelDelegate = viewModels<DownloadListViewModel>()
    private val viewModel by viewModelDelegate
    /**
     * The adapter is built lazily because it captures dragListener, which is declared further
     * down. Building it eagerly here would pass that property before it is initialized. The second
     * lambda forwards each row's selection change to the view model by position.
     */
    private val downloadsAdapterDelegate = lazy {
        DownloadsAdapter(dragListener,
            { position, isSelected -> viewModel.updateSelection(position, isSelected) })
    }
    private val downloadsAdapter: DownloadsAdapter by downloadsAdapterDelegate

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only vertical dragging is allowed. The swipe flags are 0, so onSwiped below is never
            // reached and can stay empty.
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = source.adapterPosition
            val toPosition = target.adapterPosition
            // Hovering over the row's own position is not treated as a move, so the view model
            // receives no redundant call.
            if (fromPosition == toPosition) return false

            // Returning true tells ItemTouchHelper the move was accepted. The reordered list then
            // comes back to the adapter through the items observer.
            viewModel.moveItem(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit


        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            (viewHolder as? OfflineItemAdapter.ViewHolder)?.binding?.let {
                // The selected background is applied only when a drag starts. clearView restores
                // the default background once the drag or animation ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    context?.let { context ->
                        it.card.setBackgroundColor(
                            context.getThemeColor(ThemeColors.SELECTED_BACKGROUND)
                        )
                    }
                }
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            (viewHolder as? OfflineItemAdapter.ViewHolder)?.binding?.let {
                // Resets the elevation that onChildDraw raised while the row was held, so a
                // dropped row lies flat again.
                ViewCompat.setElevation(it.card, 0f)
                context?.let { context ->
                    it.card.setBackgroundColor(
                        context.getThemeColor(ThemeColors.DEFAULT_BACKGROUND)
                    )
                }
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            (viewHolder as? OfflineItemAdapter.ViewHolder)?.binding?.let {
                // The card is lifted only while the user's finger is still on it, not while the
                // row settles after release.
                if (isCurrentlyActive) {
                    ViewCompat.setElevation(it.card, 5f)
                }
            }
        }

    })

    /**
     * The adapter invokes this with a flag, and only a true flag starts a drag on the attached
     * RecyclerView. A false flag does nothing.
     */
    private val dragListener: (DownloadsAdapter.ViewHolder, Boolean) -> Unit = { viewHolder, isDrag ->
        if (isDrag) {
            itemTouchHelper.startDrag(viewHolder)
        }
    }
    private val binding by viewBinding(FragmentDownloadListBinding::bind)

    private fun setUpViews() {
        with(binding) {
            toolbarLayout.textButtonEnd.setText(Strings.DONE)

            // Starts the label at zero until selectedItems emits its first value.
            bottomBar.removeSelectedButton.text = getString(Strings.SELECTED_COUNT, 0)
            bottomBar.root.apply {
                visibility = View.VISIBLE
                setPaddingTop(requireContext().getDimensionSize().toFloat())
            }

            toolbarLayout.textButtonEnd.setOnClickListener { popBackStack() }
            bottomBar.removeAllButton.setOnClickListener {
                showRemoveDownloadsDialog(removeAll = true)
            }
            bottomBar.removeSelectedButton.setOnClickListener {
                // A null selection value counts as zero. In that case a snackbar explains there is
                // nothing to remove instead of opening the dialog.
                if ((viewModel.selectedItems.value?.size ?: 0) > 0) {
                    showRemoveDownloadsDialog(removeAll = false)
                } else {
                    Snackbar.make(
                        it,
                        getString(Strings.NO_ITEMS_TO_REMOVE),
                        resources.getInteger(LayoutIds.SNACKBAR_DURATION)
                    ).show()
                }
            }
        }
    }

    private fun observeData() = viewModel.run {
        items.observe(viewLifecycleOwner) { offlinePlayers ->
            downloadsAdapter.submitList(offlinePlayers.map { it.copy() })
            // The Done button is hidden when there are no downloads left to edit.
            binding.toolbarLayout.textButtonEnd.visibility =
                if (offlinePlayers.isNotEmpty()) View.VISIBLE else View.GONE
        }

        selectedItems.observe(viewLifecycleOwner) { items ->
            binding.bottomBar.removeSelectedButton.text =
                getString(Strings.SELECTED_COUNT, items.size)
        }
    }

    private fun setUpRecyclerView() = binding.recyclerView.apply {
        adapter = downloadsAdapter
        // Attaching here is what allows startDrag calls from dragListener to act on this list.
        itemTouchHelper.attachToRecyclerView(this)
    }

    private fun popBackStack() = findNavController().popBackStack()

    /**
     * The message depends on removeAll. Confirming removes either every download or only the
     * selected ones, then pops this screen off the back stack.
     */
    private fun showRemoveDownloadsDialog(removeAll: Boolean) {
        Util.createDialog(
            requireContext(),
            Strings.REMOVE_DOWNLOADS_TITLE,
            if (removeAll) Strings.REMOVE_ALL_MESSAGE else Strings.REMOVE_SELECTED_MESSAGE,
            positiveButton = Strings.CONFIRM,
            negativeButton = Strings.CANCEL,
            positive = {
                if (removeAll) {
                    viewModel.removeAll()
                } else {
                    viewModel.removeSelected()
                }
                popBackStack()
            }
        ).show()
    }

    override fun onDestroyView() {
        // Releases the view model before the base class tears down the view.
        viewModel.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            toolbarLayout.toolbarTitle.setText(Strings.TOOLBAR_TITLE)
            toolbarLayout.toolbar.run {
                setUpToolbar(this)
                setUpToolbarBackground(this, binding.toolbarLayout.toolbarBackground)
            }
        }
        // The adapter and touch helper are attached and the buttons are configured before the
        // observers are registered, so the observers find them ready when data arrives.
        setUpRecyclerView()
        setUpViews()
        observeData()
    }
}
