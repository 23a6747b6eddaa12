/*
 * Shows the player queue as one list: a now-playing section with the current item, then an up-next
 * section and a channel section, each with a header only when it has items. Rows can be played,
 * swiped away, dragged to reorder, or picked in a selection mode and removed or cleared together.
 * The list builder recomputes minItemCount on every emission, and the touch callback reads it to
 * skip the fixed rows and turn adapter positions into queue indexes. Selection mode follows
 * allSelected: every emission resets the selection, switches the adapter's mode and shows or hides
 * the bottom actions.
 */
package nl.obleria.npo.presentation.player.queue

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getThemeColor
import extensions.observeOnce
import res.LayoutIds
import app.res.Strings
import app.res.ThemeColors
import kotlinx.coroutines.flow.combine
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.QueueItemHeader
import nl.obleria.npo.domain.model.QueuedPlayerItem
import nl.obleria.npo.presentation.databinding.FragmentQueueBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.player.queue.QueueListAdapter.ItemViewHolder
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.fragmentViewBinding

class QueueFragment : QueueBaseFragment(LayoutIds.FRAGMENT_QUEUE) {
    private val binding by fragmentViewBinding(FragmentQueueBinding::bind)

    private val queueViewModel: PlayerQueueViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()

    /**
     * Adapter positions below this count are never dragged or swiped, and subtracting it turns an
     * adapter position into a queue index. Without a current item or queued items there are
     * fewer than 3 such rows.
     */
    private var minItemCount = 3  // 1 section, 1 Item , 1 section

    /**
     * Read on demand, so it gives whatever track is current when the list is rebuilt, or null if
     * none.
     */
    private val programImageUrl: String?
        get() = playerViewModel.currentTrackLiveData.value?.imageUrl

    /**
     * Lazy, so the combine is built only when setupObservers first observes it; any emission from
     * the four sources rebuilds the whole list, including the header strings.
     */
    private val items by lazy {
        combine(
            playerViewModel.currentItemLiveData.asFlow(),
            queueViewModel.channelItems,
            queueViewModel.upNextItems,
            queueViewModel.channelName
        ) { currentItem, channelItems, upNextItems, channelName ->
            val nowPlayingQueueHeaderItem =
                QueueItemHeader(getString(Strings.NOW_PLAYING_HEADER))
            val channelHeaderItem =
                QueueItemHeader(getString(Strings.CHANNEL_HEADER, channelName))
            val upNextHeaderItem = QueueItemHeader(getString(Strings.UP_NEXT_HEADER))

            // Only live audio takes its image from the current track, falling back to an empty
            // string; this sets the field on the current item object itself.
            if (currentItem?.itemType == PlayerItemType.LIVE_AUDIO) {
                currentItem.imgUrl = programImageUrl ?: ""
            }

            val nowPlayingSection = listOfNotNull(nowPlayingQueueHeaderItem, currentItem)
            val nextSection = if (upNextItems.isNotEmpty()) listOf(upNextHeaderItem) + upNextItems else listOf()
            val channelSection = if (channelItems.isNotEmpty()) listOf(channelHeaderItem) + channelItems else listOf()
            val combinedItems = nowPlayingSection + nextSection + channelSection
            // Counts the headers plus the current item, leaving out the up-next items themselves.
            // For example, with a current item and two up-next items this is 2 + 3 - 2 = 3; with
            // no current item and no up-next items it is 1.
            minItemCount = nowPlayingSection.size + nextSection.size - upNextItems.size
            // Every row except the one equal to the current item is built with true; if there is
            // no current item the index is -1, so all rows get true.
            val indexOfCurrentPlayerItem = combinedItems.indexOfFirst { it == currentItem }

            combinedItems.mapIndexed { i, item ->
                QueuedPlayerItem(
                    item,
                    i != indexOfCurrentPlayerItem
                )
            }
        }.asLiveData()
    }

    /**
     * The lambda reads itemTouchHelper, which is declared below, only when it runs, and by then
     * the property has been set.
     */
    private val dragListener: (draggable: ItemViewHolder, isDraggingEnabled: Boolean) -> Unit =
        { draggable, isDraggingEnabled ->
            if (isDraggingEnabled) {
                itemTouchHelper.startDrag(draggable)
            }
        }

    private val itemTouchHelper = ItemTouchHelper(
        object : ItemTouchHelper.Callback() {
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Only drags get the selected background; a swipe leaves the row's colour
                // unchanged.
                val itemBinding = (viewHolder as? ItemViewHolder)?.binding ?: return
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    context?.let {
                        itemBinding.container.setBackgroundColor(it.getThemeColor(ThemeColors.SELECTED_ITEM))
                    }
                }
            }

            // Turns the adapter position into a queue index, e.g. position 4 with minItemCount 3
            // removes index 1.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                queueViewModel.removeItemAt(viewHolder.bindingAdapterPosition - minItemCount)
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                // Runs when a drag or swipe ends, undoing both the lift from onChildDraw and the
                // background from onSelectedChanged.
                val itemBinding = (viewHolder as? ItemViewHolder)?.binding ?: return
                ViewCompat.setTranslationZ(itemBinding.container, 0f)
                context?.let {
                    itemBinding.container.setBackgroundColor(it.getThemeColor(ThemeColors.DEFAULT_ITEM))
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Returning 0 locks headers and the current item in place; every other row drags
                // up or down and swipes toward START.
                if (viewHolder.bindingAdapterPosition < minItemCount) return 0
                return makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    ItemTouchHelper.START
                )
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
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                val itemBinding = (viewHolder as? ItemViewHolder)?.binding ?: return
                if (isCurrentlyActive) {
                    // The row is lifted only while the finger is on it; clearView sets the lift
                    // back to 0.
                    ViewCompat.setTranslationZ(itemBinding.container, 5f)
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Adapter rows below minItemCount are fixed headers, so adapter positions shift
                // down by it to get queue indexes; with 3 such rows adapter position 5 becomes index 2.
                val offset = minItemCount
                val to = target.bindingAdapterPosition - offset
                val from = viewHolder.bindingAdapterPosition - offset
                // A negative index means one of the fixed rows, so the move is refused and
                // ItemTouchHelper leaves the row where it was.
                return if (to >= 0 && from >= 0) {
                    queueViewModel.moveItem(from, to)
                    true
                } else {
                    false
                }
            }
        }
    )

    /**
     * The play callback starts playback in the activity-scoped player and then marks the same item
     * as played in the queue.
     */
    private val queueListAdapter by lazy {
        QueueListAdapter(dragListener, { playerItem ->
            playerViewModel.playItem(playerItem)
            queueViewModel.markAsPlayed(playerItem)
        }, { playerItem ->
                queueViewModel.removeItem(playerItem)
            }
        )
    }

    private fun setupClickListeners() {
        // Shows a count of 0 until selectedItems first emits.
        binding.bottomActions.removeButton.text = getString(Strings.SELECTED_COUNT, 0)
        binding.selectionBar.textButtonEnd.setOnClickListener(::onSelectAllClick)
        binding.bottomActions.clearButton.setOnClickListener(::onClearClick)
        binding.bottomActions.removeButton.setOnClickListener(::onRemoveClick)
    }

    private fun onSelectAllClick(view: View) {
        // Reads allSelected once and sets its opposite, so the same button enters and leaves
        // selection mode.
        observeOnce(queueViewModel.allSelected, viewLifecycleOwner) { selectAll ->
            applySelectAll(selectAll)
        }
    }

    private fun applySelectAll(selectAll: Boolean) {
        queueViewModel.setAllSelected(!selectAll)
    }

    private fun onClearClick(view: View) {
        showClearQueueDialog()
    }

    private fun onRemoveClick(view: View) {
        // The allSelected observer empties selectedItems each time it fires, so the selected set
        // is requested before exitSelectionMode.
        observeOnce(queueViewModel.selectedItems, viewLifecycleOwner) { selectedItems ->
            removeItems(selectedItems)
        }
        exitSelectionMode()
    }

    private fun removeItems(playerItemsToRemove: Set<PlayerItem>) {
        queueViewModel.removeSelectedItems(playerItemsToRemove)
    }

    private fun setupObservers() {
        items.observe(viewLifecycleOwner) {
            queueListAdapter.submitList(it)
            // The select-all button shows only when the list has more rows than the fixed ones,
            // i.e. at least one movable queue row.
            binding.selectionBar.textButtonEnd.isVisible = it.size > minItemCount
        }

        queueViewModel.selectedItems.observe(viewLifecycleOwner) { selectedItems ->
            binding.bottomActions.removeButton.text =
                getString(Strings.SELECTED_COUNT, selectedItems.size)
        }

        queueViewModel.allSelected.observe(viewLifecycleOwner) { allSelected ->
            binding.selectionBar.textButtonEnd.setText(
                if (allSelected) Strings.DESELECT_ALL else Strings.SELECT_ALL
            )
            // Each switch of mode starts with an empty selection, which also resets the remove
            // button's count.
            queueViewModel.selectedItems.value = emptySet()
            queueListAdapter.setSelectionMode(allSelected)

            binding.bottomActions.root.isVisible = allSelected
            // Setting the adapter again makes the RecyclerView rebind its rows so they show the
            // new mode.
            binding.recyclerView.adapter = queueListAdapter
        }
    }

    private fun setupTracking() {
        // When the helper reports the view controller as recreated, selection mode is tracked as
        // off.
        viewControllerRecreationStateHelper.onRecreated {
            queueViewModel.trackSelectionMode(false)
        }
    }

    private fun setupToolbar() {
        binding.selectionBar.title.setText(Strings.QUEUE_TITLE)
        val toolbar = binding.selectionBar.toolbar
        bindToolbarToBottomNav(toolbar)
        setupToolbarAndBackground(toolbar, binding.selectionBar.toolbarBackground)
        // The adapter and touch helper are attached here, before setupObservers submits the first
        // list.
        binding.recyclerView.adapter = queueListAdapter
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun showClearQueueDialog() {
        // Only the positive button acts: it clears the queue and then leaves selection mode.
        Util.createDialog(
            context = requireContext(),
            title = Strings.CLEAR_QUEUE_TITLE,
            message = Strings.CLEAR_QUEUE_MESSAGE,
            positiveText = Strings.CLEAR_QUEUE_POSITIVE,
            negativeText = Strings.CLEAR_QUEUE_NEGATIVE,
            positiveFunc = {
                queueViewModel.clearQueue()
                exitSelectionMode()
            }
        )
    }

    private fun exitSelectionMode() {
        queueViewModel.setAllSelected(false)
    }

    /**
     * Order matters: setupToolbar attaches the adapter before observers submit lists, and
     * listeners and observers need the binding of the view just created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupClickListeners()
        setupObservers()
        setupTracking()
    }
}
