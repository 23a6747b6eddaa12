/*
 * Renders a message the user sent, with linkified text, an optional reaction chip, the time, a
 * coloured sending status, the avatar and a combined accessibility label. bind works out the text,
 * the formatted time and the status label once, then reuses them for both the visible views and
 * the content description. Tapping the reaction hands the message to the view model's pushMessage
 * before the callback runs.
 */
package app.messages.viewholder

import app.time.DateFormats
import callbacks.ClickCallback
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.HtmlFormatter
import app.extensions.getLabelResId
import extensions.getThemeColor
import app.extensions.openUrl
import app.player.LabelFormatter
import app.res.ColorResources
import app.res.ThemeColors
import app.ui.binding.OutgoingTextBinding
import logging.Logger2
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageState
import nl.obleria.npo.presentation.messenger.MessengerViewModel

class OutgoingTextViewHolder(
    private val binding: OutgoingTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: Message,
        viewModel: MessengerViewModel,
        onReactionClicked: ClickCallback
    ) {
        Logger2.instance.log("APPJE onBind of outgoing text message is called for message: $message")
        val text = (message.body as MessageBody.Text).text
        val timeTextFormatted = message.created?.format(DateFormats.timeFormatter()) ?: ""
        val statusResId = message.status.getLabelResId()

        // 1) Message text
        binding.messageText.text = text
        // Linkify.ALL turns URLs, e-mail addresses and phone numbers into links. A long press on a
        // link is routed to copyText.
        BetterLinkMovementMethod.linkify(Linkify.ALL, binding.messageText)
            .setOnLinkLongClickListener { textView, value -> copyText(textView, value) }

// Reaction label
        val reactionLabel = message.reactions.firstOrNull()?.response
        // Only the first reaction's response is used. With no reactions, or with a null or blank
        // response, the chip is hidden and its text is empty.
        binding.reaction.visibility =
            if (reactionLabel.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.reactionText.text =
            reactionLabel?.let { HtmlFormatter.fromHtml(it) } ?: ""

        binding.reaction.setOnClickListener {
            viewModel.pushMessage(message)
            onReactionClicked()
        }

// 3) Time + sending status
        binding.messageTime.text = timeTextFormatted
        binding.messageSendingStatus.setText(statusResId)

// 4) Status text color
        when (message.status) {
            // SENDING, SENT and DEFAULT use the theme's secondary text colour, and ERROR uses the
            // error colour. Any other status leaves the colour untouched, so a recycled view keeps
            // the colour from its previous bind.
            MessageState.SENDING,
            MessageState.SENT,
            MessageState.DEFAULT ->
                binding.messageSendingStatus.setTextColor(
                    getThemeColor(
                        binding.root.context,
                        ThemeColors.secondaryText
                    )
                )

            MessageState.ERROR ->
                binding.messageSendingStatus.setTextColor(
                    ContextCompat.getColor(itemView.context, ColorResources.error)
                )

            else -> {}
        }

        // Only SENDING and SENT make the status visible. ERROR and DEFAULT still get a colour
        // above, but the view stays hidden.
        binding.messageSendingStatus.visibility =
            if (
                message.status == MessageState.SENDING ||
                message.status == MessageState.SENT
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

// 6) Avatar visibility
        binding.avatar.visibility =
            if (message.showAvatar) View.VISIBLE else View.INVISIBLE

// 7) Accessibility description
        binding.messageContainer.contentDescription =
            LabelFormatter.buildStatusText(
                binding.root.context,
                text,
                timeTextFormatted,
                binding.root.context.getString(statusResId)
            )
    }

    /**
     * Opens the long-pressed link value through openUrl and returns true to mark the long click as
     * handled.
     */
    private fun copyText(view: android.widget.TextView, value: String): Boolean {
        itemView.context.openUrl(value)
        return true
    }

    companion object Factory {
        fun create(parent: ViewGroup): OutgoingTextViewHolder {
            val binding = OutgoingTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OutgoingTextViewHolder(binding)
        }
    }
}
