package nl.obleria.npo.presentation.player.more

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base.BaseBottomSheetFragment
import buttons.PlayerButtonsAdapter
import nl.obleria.npo.R
import nl.obleria.npo.presentation.databinding.FragmentMoreOptionsBinding
import nl.obleria.npo.presentation.player.PlayerControlFragment
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The player buttons that do not fit in the player sheet's button bar, opened by its More button.
 * A tap closes this sheet and is handled by the player sheet as if its own button was tapped.
 */
class MoreOptionsFragment : BaseBottomSheetFragment() {
    override val layoutId: Int = R.layout.fragment_more_options

    private val binding by viewBinding(FragmentMoreOptionsBinding::bind)
    private val playerViewModel: PlayerViewModel by activityViewModels()

    private val playerButtonsAdapter by lazy {
        PlayerButtonsAdapter { button ->
            dismiss()
            (parentFragment as? PlayerControlFragment)?.handlePlayerButton(button)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.includedHeader.title.setText(R.string.more)
        binding.includedHeader.closeButton.setOnClickListener { dismiss() }
        binding.recyclerView.adapter = playerButtonsAdapter

        playerViewModel.morePlayerButtons.observe(viewLifecycleOwner) { buttons ->
            playerButtonsAdapter.submitList(buttons)
        }
    }
}
