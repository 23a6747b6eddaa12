/*
 * Binds one photo-message row: send time, status label, thumbnail, optional caption, first
 * reaction and avatar. The thumbnail is loaded from the photo's thumbnail URL, while a tap on it
 * passes the original URL to the caller's callback. Tapping the reaction pushes the message to
 * MessengerViewModel before the reaction callback runs. The body must be MessageBody.Photo,
 * because bind and bindText both cast it.
 */
package app.messages.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getLabelResId
import app.extensions.getThemeColor
import app.extensions.loadImageFromUrl
import app.extensions.parseHtml
import app.res.ColorResources
import app.res.ThemeColors
import app.ui.binding.PhotoMessageBinding2
import app.time.DateFormats
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageState
import nl.obleria.npo.presentation.messenger.MessengerViewModel

class PhotoMessageViewHolder(private val binding: PhotoMessageBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: Message,
        viewModel: MessengerViewModel,
        onReactionClicked: () -> Unit,
        onImageClicked: (String) -> Unit
    ) {
        val dateFormatter = DateFormats.timeFormatter()
        binding.messageDate.text = message.created?.format(dateFormatter) ?: ""

        binding.messageSendingStatus.setText(message.status.getLabelResId())

        // ERROR uses the fixed error color, SENDING, SENT and DEFAULT use the themed status color,
        // and other states keep the current color.
        when (message.status) {
            MessageState.ERROR -> binding.messageSendingStatus.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    ColorResources.statusError
                )
            )
            MessageState.SENDING, MessageState.SENT, MessageState.DEFAULT -> {
                binding.messageSendingStatus.setTextColor(
                    binding.root.context.getThemeColor(ThemeColors.statusText)
                )
            }
            else -> {}
        }

        // The status label is shown only for SENDING and SENT.
        binding.messageSendingStatus.visibility =
            if (message.status == MessageState.SENDING || message.status == MessageState.SENT) View.VISIBLE else View.GONE

        // Throws ClassCastException unless the body is MessageBody.Photo.
        val photoMessageBody = message.body as MessageBody.Photo

        binding.image.loadImageFromUrl(photoMessageBody.photo.thumbnail)
        // The thumbnail is displayed, but the click hands over the original URL.
        binding.image.setOnClickListener { onImageClick(onImageClicked, photoMessageBody.photo.original, it) }

        val firstReaction = message.reactions.firstOrNull()?.response

        // Only the first reaction counts, and it is hidden when its response is null or blank.
        binding.reaction.visibility = if (!firstReaction.isNullOrBlank()) View.VISIBLE else View.GONE

        val reactionText =
            firstReaction?.let { parseHtml(it) } ?: ""
        binding.reactionText.text = reactionText

        binding.reaction.setOnClickListener { view ->
            handleReactionClick(viewModel, message, onReactionClicked, view)
        }

        bindText(message)

        // INVISIBLE keeps the avatar's space, unlike GONE.
        val avatarVisible = if (message.showAvatar) View.VISIBLE else View.INVISIBLE
        binding.avatar.visibility = avatarVisible
    }

    private fun bindText(message: Message) {
        val photoMessageBody = message.body as MessageBody.Photo
        // A blank caption hides the view and leaves its text unchanged; a non-blank one is shown
        // as plain text, not parsed as HTML.
        if (photoMessageBody.text.isBlank()) {
            binding.caption.visibility = View.GONE
        } else {
            binding.caption.visibility = View.VISIBLE
            binding.caption.text = photoMessageBody.text
        }
    }

    private fun onImageClick(onImageClicked: (String) -> Unit, url: String, view: View) {
        onImageClicked(url)
    }

    private fun handleReactionClick(
        viewModel: MessengerViewModel,
        message: Message,
        onReactionClicked: () -> Unit,
        view: View
    ) {
        viewModel.pushMessage(message)
        onReactionClicked()
    }

    companion object {
        fun create(parent: ViewGroup): PhotoMessageViewHolder {
            val binding = PhotoMessageBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PhotoMessageViewHolder(binding)
        }
    }
}
