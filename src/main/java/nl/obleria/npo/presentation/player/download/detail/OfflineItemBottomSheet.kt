/*
 * Shows a bottom sheet of actions for one downloaded player item, passed in through the fragment
 * arguments. onViewCreated restores the item, fills the header and the navigation row, and then
 * starts watching the player queue. The queue watcher keeps the third row's icon and label in step
 * with the item's download state. The rows then either run actions on the parent fragment's
 * download view model, open a delete confirmation dialog, or close the sheets and navigate to the
 * item's program, playlist, concert or podcast page.
 */
package nl.obleria.npo.presentation.player.download.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import app.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.extensions.showShortToast
import app.ui.binding.StatsBinding
import logging.Logger2
import nl.obleria.npo.domain.model.OfflinePlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.presentation.PlayerNavDirections
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.player.download.list.DownloadListViewModel
import nl.obleria.npo.presentation.util.viewBinding
import app.res.DrawableResources
import app.res.LayoutIds2
import app.res.ResourceIds
import res.StyleIds
import app.res.Strings

/**
 * Callers create the sheet through newInstance, so the item always arrives in the
 * arguments bundle and is restored with the fragment after recreation.
 */
class OfflineItemBottomSheet : BaseBottomSheetFragment() {

    /**
     * Stays null until onViewCreated reads the arguments, and also stays null if the arguments
     * hold no item of this type.
     */
    private var offlinePlayerItem: OfflinePlayerItem? = null
    override val layoutId = LayoutIds2.bottom_sheet_download_info
    private val binding by viewBinding(StatsBinding::bind)

    /**
     * Scoped to the activity, so this sheet reads the same queue as the rest of the player.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so the sheet shares download state with the screen that
     * opened it. requireParentFragment throws if the sheet has no parent fragment.
     */
    private val downloadViewModel: DownloadListViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private fun setClickListeners() {
        binding.includedHeader.closeButton.setOnClickListener {
            dismiss()
        }
        binding.thirdRow.setOnClickListener {
            // The result is reported only through a toast, and the sheet stays open afterwards.
            downloadViewModel.deleteOfflineItem(offlinePlayerItem!!,
                onSuccess = {
                    requireContext().showShortToast(Strings.offline_item_action_success)
                },
                onFail = {
                    requireContext().showShortToast(Strings.offline_item_action_failed)
                }
            )
        }
        binding.firstRow.setOnClickListener {
            // When the item is null, tapping this row does nothing.
            offlinePlayerItem?.let { showDeleteDialog(it) }
        }
        binding.secondRow.setOnClickListener {
            dismissAndNavigate()
        }
    }

    private fun dismissAndNavigate() {
        (parentFragment as? BottomSheetDialogFragment)?.dismiss() ?: run {
            dismissAllowingStateLoss()
        }

        // Both program types go to the program page. For example, a PODCAST_EPISODE builds
        // actionToPodcast(null, feedIdentifier).
        val action = when (offlinePlayerItem?.itemType) {
            PlayerItemType.PROGRAM_FRAGMENT,
            PlayerItemType.PROGRAM_EPISODE -> {
                PlayerNavDirections.actionToProgram(null, offlinePlayerItem?.feedIdentifier)
            }

            PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> {
                PlayerNavDirections.actionToPlaylist(offlinePlayerItem?.feedIdentifier)
            }

            PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> {
                PlayerNavDirections.actionToConcert(null, offlinePlayerItem?.feedIdentifier)
            }

            PlayerItemType.PODCAST_EPISODE -> {
                PlayerNavDirections.actionToPodcast(null, offlinePlayerItem?.feedIdentifier)
            }

            else -> {
                Logger2.log("item was not expected among offline items")
                null
            }
        }

        action?.let {
            findNavController().safeNavigate(action)
        }
    }

    private fun observeQueue() {
        // The emitted queue value is not used; it only triggers a fresh download check.
        // distinctUntilChanged skips repeated equal emissions, and the observer stops when the
        // view is destroyed.
        playerViewModel.queuedItems().asLiveData().distinctUntilChanged().observe(viewLifecycleOwner) {
            val isDownloaded = downloadViewModel.isItemDownloaded(offlinePlayerItem)
            val iconRes = if (isDownloaded) { DrawableResources.ic_downloaded } else { DrawableResources.ic_download }
            val stringRes = if (isDownloaded) { Strings.offline_item_downloaded } else { Strings.offline_item_download }
            binding.thirdIcon.setImageResource(iconRes)
            binding.thirdLabel.setText(stringRes)
        }
    }

    private fun bindDetails() {
        binding.includedHeader.title.text = offlinePlayerItem?.title
        // The header title and this row are set once here, not updated from the queue.
        when (offlinePlayerItem?.itemType) {
            PlayerItemType.PROGRAM_FRAGMENT,
            PlayerItemType.PROGRAM_EPISODE -> {
                binding.secondIcon.setImageResource(DrawableResources.ic_program)
                binding.secondLabel.text = getString(Strings.go_to_program)
            }

            PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> {
                binding.secondIcon.setImageResource(DrawableResources.ic_playlist)
                binding.secondLabel.text = getString(Strings.go_to_playlist)
            }

            PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> {
                binding.secondIcon.setImageResource(DrawableResources.ic_concert)
                binding.secondLabel.text = getString(Strings.go_to_concert)
            }

            else -> {
                binding.secondIcon.setImageResource(DrawableResources.ic_podcast)
                binding.secondLabel.text = getString(Strings.go_to_podcast)
            }
        }
    }

    private fun showDeleteDialog(item: OfflinePlayerItem) {
        val dialog = BottomSheetDialog(requireContext(), StyleIds.BottomSheetDialogTheme)
        dialog.setContentView(LayoutIds2.dialog_delete_offline_item)

        // findViewById returns null when the layout lacks the id, so each use below goes through a
        // safe call.
        val dialogTitle: TextView? = dialog.findViewById(ResourceIds.dialog_title)
        val okButton: Button? = dialog.findViewById(ResourceIds.button_confirm)
        val cancelButton: Button? = dialog.findViewById(ResourceIds.button_cancel)

        // The string resource is formatted with the item's title as its argument.
        dialogTitle?.text = getString(Strings.delete_offline_item_title, item.title)
        okButton?.setOnClickListener {
            // remove offline item
            downloadViewModel.removeOfflineItem(item)
            // Confirm and cancel both close the dialog and this sheet, returning the user to the
            // list either way.
            dialog.dismiss()
            dismiss()
        }
        cancelButton?.setOnClickListener {
            dialog.dismiss()
            dismiss()
        }
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and newer use the typed lookup. Older versions cast the untyped result, and a
        // value of the wrong type becomes null.
        offlinePlayerItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getSerializable(
            "offlinePlayerItem",
            OfflinePlayerItem::class.java
        ) else arguments?.getSerializable("offlinePlayerItem") as? OfflinePlayerItem
        // dismiss does not stop this method, so the setup calls below still run.
        offlinePlayerItem ?:  let { Logger2.log("OfflineBottomSheet can't be shown with a null offline player item") ; dismiss()}

        // These calls run in order: static details first, then the queue observer, which needs
        // viewLifecycleOwner, then the listeners.
        bindDetails()
        observeQueue()
        setClickListeners()
    }

    companion object {
        fun newInstance(offlinePlayerItem: OfflinePlayerItem): OfflineItemBottomSheet {
            val sheet = OfflineItemBottomSheet()
            val bundle = Bundle()
            // This key must match the one onViewCreated reads back.
            bundle.putSerializable("offlinePlayerItem", offlinePlayerItem)
            sheet.arguments = bundle
            return sheet
        }
    }
}
