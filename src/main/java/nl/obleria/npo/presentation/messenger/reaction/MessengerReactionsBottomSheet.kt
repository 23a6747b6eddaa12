/*
 * Lists a message's reactions under a header that shows the message's text, in a sheet whose view
 * model belongs to the parent fragment. When the view is created, the header gets a default title
 * and a close action, and the adapter is attached. Each message the view model emits then replaces
 * the reactions and rebuilds the title. The sheet must be nested in a parent fragment, since
 * requireParentFragment throws otherwise.
 */
package nl.obleria.npo.presentation.messenger.reaction

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageType
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.BottomSheetMessengerReactionsBinding
import nl.obleria.npo.presentation.messenger.MessengerViewModel
import nl.obleria.npo.presentation.util.fragmentViewBinding
import app.ui.base.BaseFragment as BaseBottomSheet
import reactions.ReactionsAdapter

class MessengerReactionsBottomSheet : BaseBottomSheet() {

    @LayoutRes
    override val layoutId: Int = R.layout.bottom_sheet_messenger_reactions

    private val binding by fragmentViewBinding(BottomSheetMessengerReactionsBinding::bind)

    // Shared with the parent fragment
    private val viewModel by viewModels<MessengerViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays until the first message is observed.
        binding.includedHeader.title.text = getString(R.string.defaultMessageText)
        binding.includedHeader.closeButton.setOnClickListener {
            closeSheet()
        }

        val reactionsAdapter = ReactionsAdapter()
        binding.recyclerView.adapter = reactionsAdapter
        // Tied to the view lifecycle, so updates stop once the view is destroyed, even while the
        // fragment lives on.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            reactionsAdapter.setReactions(message.reactions)
            // The casts rely on the body matching its type: a TEXT message carries a Text body and
            // a PHOTO message a Photo body. Any other type shows the default text.
            val text = when (message.type) {
                MessageType.TEXT -> (message.body as MessageBody.Text).text
                MessageType.PHOTO -> (message.body as MessageBody.Photo).text
                else -> getString(R.string.defaultMessageText)
            }
            // The fallback text also passes through the format string, so the title differs from
            // the one set before the first message.
            binding.includedHeader.title.text = getString(R.string.messageTextFormat, text)
        }
    }

    private fun closeSheet() {
        dismiss()
    }
}
