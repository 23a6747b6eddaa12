/*
 * Shows the player's queue as a bottom sheet. The sheet lists the now-playing item, the user's
 * queued items and more items from the current program. The `items` flow merges the player and
 * queue view models into one list. It also records where the queued rows sit in the adapter, in
 * `queueStart` and `queueEnd`. The touch callback, the edit-button visibility and the index maths
 * all read those two fields. Drags and swipes turn adapter positions into queue indices for the
 * view model. Edit mode lets the user select rows to delete, and the transport buttons pass taps
 * to the player and report each one for tracking.
 */
package nl.obleria.npo.presentation.player.queue

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.domain.model.QueueItemHeader
import nl.obleria.npo.domain.model.QueuedPlayerItem
import nl.obleria.npo.presentation.databinding.FragmentPlayerQueueBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import app.base.BaseBottomSheetFragment
import app.extensions.getThemeColor
import app.extensions.observeOnce

/**
 * Hilt generates `Hilt_PlayerQueueFragment` as a subclass of `BaseBottomSheetFragment`, and this
 * class extends it.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class PlayerQueueFragment : Hilt_PlayerQueueFragment() {

    private val binding by viewBinding(FragmentPlayerQueueBinding::bind)
    override val layoutId = app.res.LayoutIds2.fragmentPlayerQueue
    /**
     * The queue view model is scoped to this sheet, while the player view model is shared with the
     * activity.
     */
    private val queueViewModel by viewModels<PlayerQueueViewModel>()
    private val playerViewModel by activityViewModels<PlayerViewModel>()

    /**
     * Rows in front of the first queued item: now-playing header, current item and up-next header.
     * Without a current item there are fewer; queueStart holds the actual first queued position.
     */
    private val headerCount = 3

    /** Adapter position of the first queued row; positions minus this give queue indices. */
    private var queueStart = headerCount

    /** Adapter position just past the last queued row. */
    private var queueEnd = headerCount

    /**
     * `combine` emits only after all four sources have produced a value, and then again whenever
     * any of them changes. `asLiveData` collects only while an observer is active.
     */
    private val items by lazy {
        combine(
            playerViewModel.currentItemLiveData.asFlow(),
            queueViewModel.programItems,
            queueViewModel.queuedItems,
            queueViewModel.programTitle
        ) { currentItem, programItems, queuedItems, programTitle ->
            val nowPlayingHeader = QueueItemHeader(getString(app.res.Strings.nowPlayingHeader))
            // `programTitle` is put into the header text through the string's format argument.
            val fromProgramHeader = QueueItemHeader(getString(app.res.Strings.fromProgramHeader, programTitle))
            val upNextHeader = QueueItemHeader(getString(app.res.Strings.upNextHeader))
            // Live audio has no image of its own; it shows the program's image
            if (currentItem?.itemType == PlayerItemType.LIVE_AUDIO) {
                // This writes onto the item object emitted by `currentItemLiveData` itself. It
                // falls back to an empty URL when no program image is loaded.
                currentItem.imgUrl = programImageUrl() ?: ""
            }
            // `listOfNotNull` drops a missing current item, so this list has two rows or one.
            val current = listOfNotNull(nowPlayingHeader, currentItem)
            // The up-next header appears only when something is queued. With 2 queued items this
            // holds 3 rows.
            val upNext = if (queuedItems.isNotEmpty()) listOf(listOf(upNextHeader), queuedItems).flatten() else emptyList()
            // Worked example: with a current item and 2 queued items, `queueEnd` = 2 + 3 = 5 and
            // `queueStart` = 3. Without a current item they become 4 and 2. With an empty queue
            // both equal `current.size`.
            queueEnd = current.size + upNext.size
            queueStart = queueEnd - queuedItems.size
            val fromProgram =
                if (programItems.isNotEmpty()) listOf(listOf(fromProgramHeader), programItems).flatten() else emptyList()
            val allItems = listOf(current + upNext + fromProgram).flatten()
            // With no current item this compares against null, finds nothing and gives -1, so
            // every row is built with true.
            val currentIndex = allItems.indexOfFirst { it == currentItem }
            allItems.mapIndexed { index, item -> QueuedPlayerItem(item, index != currentIndex) }
        }.asLiveData()
    }

    private val queueListAdapter by lazy {
        QueueListAdapter(
            onHandleTapped = { holder, handleTapped -> dragListener(holder, handleTapped) },
            onItemTapped = { item ->
                playerViewModel.playItemDefault(item)
                queueViewModel.trackItemPlayed(item)
            },
            onItemSelected = { item -> queueViewModel.onItemTapped(item) }
        )
    }

    /**
     * Pressing the handle locks the bottom sheet so a vertical drag moves the row and not the
     * sheet. Any other report from the adapter unlocks it.
     */
    private fun dragListener(holder: QueueListAdapter.ViewHolder, handleTapped: Boolean) {
        if (handleTapped) {
            setDragEnabled(false)
            itemTouchHelper.startDrag(holder)
        } else {
            setDragEnabled(true)
        }
    }

    /**
     * The dialog must be a `BottomSheetDialog`. A null or different dialog makes this cast throw.
     */
    private fun setDragEnabled(enabled: Boolean) {
        (dialog as BottomSheetDialog).behavior.isDraggable = enabled
    }

    private fun setupEditBar() {
        // Starts the count at 0 until `selectedItems` reports a value.
        binding.editBar.buttonClear.text = getString(app.res.Strings.selectedCount, 0)
        binding.header.textButtonStart.setOnClickListener {
            // Reads the current edit mode once and flips it, without keeping a lasting observer.
            queueViewModel.editModeLiveData.observeOnce(viewLifecycleOwner) { editMode ->
                queueViewModel.setEditMode(!editMode)
            }
        }
        binding.editBar.buttonClearAll.setOnClickListener { showClearQueueDialog() }
        binding.editBar.buttonClear.setOnClickListener {
            // The selection is read and passed to `deleteItems` before edit mode is left below.
            queueViewModel.selectedItems.observeOnce(viewLifecycleOwner) { selectedItems ->
                queueViewModel.deleteItems(selectedItems)
            }
            exitEditMode()
        }
    }

    private fun setupObservers() {
        items.observe(viewLifecycleOwner) { items ->
            queueListAdapter.submitList(items)
            // `queueStart` was already updated inside `combine` for this same list. For example, a
            // current item with no queued or program rows gives size 2 and `queueStart` 2, which
            // hides the edit button.
            binding.header.textButtonStart.isGone = items.size <= queueStart
        }
        queueViewModel.selectedItems.observe(viewLifecycleOwner) { selectedItems ->
            binding.editBar.buttonClear.text =
                getString(app.res.Strings.selectedCount, selectedItems.size)
        }
        queueViewModel.editModeLiveData.observe(viewLifecycleOwner) { editMode ->
            binding.header.textButtonStart.setText(if (editMode) app.res.Strings.cancel else app.res.Strings.edit)
            // Each switch into or out of edit mode starts with an empty selection.
            queueViewModel.selectedItems.value = emptySet()
            queueListAdapter.setEditMode(editMode)
            binding.editBar.root.isVisible = editMode
            binding.controlButtons.root.isVisible = !editMode
            // Setting the same adapter again makes the `RecyclerView` drop and rebind its visible
            // rows, so they redraw in the new mode.
            binding.queueList.adapter = queueListAdapter
        }
    }

    private fun setupButtons() {
        binding.controlButtons.run {
            // Every child of the control bar is shown, whatever its layout default.
            root.children.forEach {
                it.isVisible = true
            }
            playButton.setOnClickListener { onPlayPauseClick() }
            previousButton.setOnClickListener { onPreviousClick() }
            rewindButton.setOnClickListener { onRewindClick() }
            forwardButton.setOnClickListener { onFastForwardClick() }
            nextButton.setOnClickListener { onNextClick() }
        }
    }

    private fun onPlayPauseClick() {
        playerViewModel.togglePlayPause()
        // The item type is read after the player call, so it is whatever `currentItemLiveData`
        // holds at that moment. It is null when nothing is loaded. The other transport handlers
        // below follow the same order.
        val currentItemType = playerViewModel.currentItemLiveData.value?.itemType
        queueViewModel.trackPlayPause(currentItemType)
    }

    private fun onRewindClick() {
        playerViewModel.rewind15()
        val currentItemType = playerViewModel.currentItemLiveData.value?.itemType
        queueViewModel.trackRewindTap(currentItemType)
    }

    private fun onPreviousClick() {
        playerViewModel.previousOrRestart()
        val currentItemType = playerViewModel.currentItemLiveData.value?.itemType
        queueViewModel.trackPreviousTap(currentItemType)
    }

    private fun onNextClick() {
        playerViewModel.playNext()
        val currentItemType = playerViewModel.currentItemLiveData.value?.itemType
        queueViewModel.trackNextTap(currentItemType)
    }

    private fun onFastForwardClick() {
        playerViewModel.fastForward15()
        val currentItemType = playerViewModel.currentItemLiveData.value?.itemType
        queueViewModel.trackFastForwardTap(currentItemType)
    }

    private fun setupTracking() {
        pageTracker.track { queueViewModel.trackQueueOpened() }
    }

    private fun setupRecycler() {
        binding.header.title.setText(app.res.Strings.queueTitle)
        binding.header.closeButton.setOnClickListener { dismiss() }
        // The adapter must be set before the touch helper is attached and before `setupObservers`
        // submits lists.
        binding.queueList.adapter = queueListAdapter
        itemTouchHelper.attachToRecyclerView(binding.queueList)
    }

    /**
     * The helper is created with the fragment, so it exists before `setupRecycler` attaches it. It
     * reads `queueStart` and `queueEnd` each time a gesture starts or moves.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (viewHolder is QueueListAdapter.ViewHolder) {
                // Only drags change the background. `clearView` restores it when the gesture ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.binding?.run {
                        context?.let {
                            itemContainer.setBackgroundColor(it.getThemeColor(app.res.ThemeColors.draggingBackground))
                        }
                    }
                }
            }
        }
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Headers and the current item can't be dragged or swiped; only queued rows move,
            // and queued and program rows can be swiped.
            val position = viewHolder.bindingAdapterPosition
            // `queueEnd` is the program header's position, because that header directly follows
            // the queued rows. Positions past it are program rows, which may be swiped but not
            // dragged.
            if (position < queueStart || position == queueEnd) return makeMovementFlags(0, 0)
            return makeMovementFlags(
                if (position < queueEnd) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0,
                ItemTouchHelper.START
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Both positions become queue indices. A move into or out of the queued rows is
            // refused.
            val targetPos = target.bindingAdapterPosition - queueStart
            val movedPos = viewHolder.bindingAdapterPosition - queueStart
            val queueSize = queueEnd - queueStart
            // Worked example: with `queueStart` 3 and `queueEnd` 5, dragging row 4 onto row 3
            // calls `moveItem(1, 0)`. A target at position 5 gives `targetPos` 2, which is not
            // below `queueSize` 2, so the move is refused.
            if (targetPos < 0 || movedPos < 0 || targetPos >= queueSize || movedPos >= queueSize) return false
            queueViewModel.moveItem(
                movedPos,
                targetPos
            )
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The swiped row's adapter position becomes its index in the queue; program rows
            // follow the queue and their header.
            val pos = viewHolder.bindingAdapterPosition - queueStart
            // With `queueStart` 3 and 2 queued rows, the first program row at position 6 arrives
            // here as `pos` 3.
            queueViewModel.dismissItem(pos)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? QueueListAdapter.ViewHolder)?.binding?.run {
                // Resets the elevation raised in `onChildDraw` once the gesture is over.
                ViewCompat.setElevation(itemContainer, 0f)
                context?.let {
                    itemContainer.setBackgroundColor(it.getThemeColor(app.res.ThemeColors.defaultBackground))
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
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            (viewHolder as? QueueListAdapter.ViewHolder)?.binding?.let {
                // The row is lifted only while the finger is on it. It stays at that elevation
                // until `clearView`.
                if (isCurrentlyActive) {
                    ViewCompat.setElevation(it.itemContainer, 5f)
                }
            }
        }
    })

    private fun showClearQueueDialog() {
        Util.createDialog(
            context = requireContext(),
            title = app.res.Strings.clearQueueTitle,
            message = app.res.Strings.clearQueueMessage,
            positiveButton = app.res.Strings.clearQueueConfirm,
            negativeButton = app.res.Strings.clearQueueCancel,
            positive = {
                queueViewModel.clearQueue()
                exitEditMode()
            }
        ).show()
    }

    private fun updatePlayIcon() {
        val button = binding.controlButtons.playButton
        when (playerViewModel.playerStateFlowLiveData.value) {
            // Without a known state the icon is left as it is
            null -> Unit

            // A reported playing state still shows the play icon unless the view model confirms
            // playback through `isCurrentlyPlaying`.
            PlayerState.PLAYING -> {
                if (playerViewModel.isCurrentlyPlaying()) {
                    button.setImageResource(app.res.DrawableResources.pauseIcon)
                } else {
                    button.setImageResource(app.res.DrawableResources.playIcon)
                }
            }

            else -> button.setImageResource(app.res.DrawableResources.playIconAlt)
        }
    }
    private fun exitEditMode() {
        queueViewModel.setEditMode(false)
    }

    /**
     * Null when no program is loaded.
     */
    private fun programImageUrl(): String? = playerViewModel.programLiveData.value?.imageUrl

    /**
     * `DialogFragment` shows its dialog in `super.onStart()`. After that the view has a parent,
     * and stretching it makes the sheet take the full height.
     */
    override fun onStart() {
        super.onStart()
        (requireView().parent as? ViewGroup)?.let { it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    /**
     * Order matters here. `setupRecycler` attaches the adapter and touch helper before
     * `setupObservers` starts feeding lists. `setupEditBar` runs before the edit-mode observer,
     * which overwrites the button label.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupEditBar()
        setupObservers()
        observePlayerState()
        setupButtons()
        setupTracking()
    }

    private fun observePlayerState() {
        playerViewModel.playerStateFlowLiveData.observe(
            viewLifecycleOwner
        ) { state ->
            updatePlayIcon()
            // `isInvisible` keeps the spinner's space in the layout, so the buttons do not shift
            // while loading.
            binding.controlButtons.progress.isInvisible = state != PlayerState.LOADING
        }
    }
}
