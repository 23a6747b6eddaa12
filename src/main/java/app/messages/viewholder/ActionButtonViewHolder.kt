/*
 * Shows a promo row whose body text and avatar come from a Message and whose action button passes
 * taps to a callback. The factory inflates the layout for the parent without attaching it. The
 * constructor wires the button once, and bind only refreshes the text and avatar. The body must be
 * MessageBody.Text, or the cast throws.
 */
package app.messages.viewholder

import callbacks.ClickCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.MessageAvatarBinder
import app.ui.binding.ItemPromoBinding
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

class ActionButtonViewHolder(
    private val binding: ItemPromoBinding,
    private val onButtonClicked: ClickCallback
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once at construction, so rebinding the holder to another message
        // never adds a second one.
        binding.actionButton.setOnClickListener {
            onButtonClicked()
        }
    }

    /**
     * @param message: message to bind
     */
    fun bind(message: Message) {
        val text = (message.body as MessageBody.Text).text

        binding.descriptionText.text = text
        MessageAvatarBinder.bindAvatar(binding.imageView, message)
    }

    companion object Factory {
        /**
         * Function to create an ActionButtonViewHolder
         *
         * @param parent of the binding
         * @return new ActionButtonViewHolder
         */
        fun create(parent: ViewGroup, onButtonClicked: ClickCallback): ActionButtonViewHolder {
            val binding = ItemPromoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return ActionButtonViewHolder(binding, onButtonClicked)
        }
    }
}
