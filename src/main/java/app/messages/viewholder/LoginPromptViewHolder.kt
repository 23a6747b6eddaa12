/*
 * Shows a prompt row with a title and avatar from a text Message and three buttons that pass taps
 * to the register, login and more callbacks. The factory inflates the layout, the constructor
 * wires the buttons once, and bind only updates the title and avatar.
 */
package app.messages.viewholder

import callbacks.ClickCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.MessageAvatarBinder
import app.ui.binding.ItemActionsBinding
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

class LoginPromptViewHolder(
    private val binding: ItemActionsBinding,
    private val onRegisterClicked: ClickCallback,
    private val onLoginClicked: ClickCallback,
    private val onMoreClicked: ClickCallback
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The tertiary, secondary and primary buttons map to register, login and more, in that
        // order. The listeners stay fixed across rebinds.
        binding.tertiaryButton.setOnClickListener {
            onRegisterClicked()
        }

        binding.secondaryButton.setOnClickListener {
            onLoginClicked()
        }

        binding.primaryButton.setOnClickListener {
            onMoreClicked()
        }
    }

    fun bind(
        message: Message
    ) {
        // The body must be MessageBody.Text, because any other body makes the cast throw.
        binding.titleText.text = (message.body as MessageBody.Text).text
        MessageAvatarBinder.bindAvatar(binding.imageView, message)
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onRegisterClicked: ClickCallback,
            onLoginClicked: ClickCallback,
            onMoreClicked: ClickCallback
        ): LoginPromptViewHolder {
            val binding = ItemActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LoginPromptViewHolder(binding, onRegisterClicked, onLoginClicked, onMoreClicked)
        }
    }
}
