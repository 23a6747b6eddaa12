/*
 * Shows a photo message in a RecyclerView row. bind loads the thumbnail and sets the formatted
 * creation time and the channel avatar. A tap on the image passes the original (full-size) URL to
 * the caller's onImageClicked callback.
 */
package app.messages.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.format.DateFormatters
import app.player.MessageAvatarBinder
import app.ui.binding.PhotoMessageBinding
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

class PhotoMessageViewHolder2 (
    private val binding: PhotoMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun invokeImageClick(
        onImageClicked: (String) -> Unit,
        url: String,
        view: View,
    ) {

        // Forwards only the URL to the caller. The click handler in bind supplies the captured
        // original URL.
        return onImageClicked.invoke(url)
    }

    fun bind(message: Message, onImageClicked: (String) -> Unit) {
        with(binding) {
            // A null creation time shows as empty text, which replaces any time left from a
            // recycled row.
            messageTime.text = message.created?.format(DateFormatters.messageFormatter()) ?: ""
            image.loadImageFromUrl((message.body as MessageBody.Photo).photo.thumbnail)
            // Read once per bind and captured by the listener, so the tap opens the full image
            // while the row loads only the thumbnail.
            val original = (message.body as MessageBody.Photo).photo.original
            image.setOnClickListener {
                invokeImageClick(onImageClicked, original, it)
            }

            MessageAvatarBinder.bindAvatar(channelAvatar, message)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): PhotoMessageViewHolder2 {
            val binding = PhotoMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            // Built from a binding inflated without attaching, because RecyclerView attaches item
            // views itself.
            return PhotoMessageViewHolder2(binding)
        }
    }

}
