/*
 * Binds one incoming studio text into its row views. The four child views are looked up once, when
 * the holder is created. bind then refills every one of them for each message, so a recycled row
 * keeps nothing from its previous message.
 */
package app.messages.viewholder

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.openUrl
import app.player.MessageAvatarBinder
import app.time.DateFormats
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

/**
 * An incoming text from the studio (layout incoming_text): the channel's avatar, the text with its
 * links, the time, and under the app's own welcome messages (negative ids) the house rules link.
 */
class SourceItem(view: View) : RecyclerView.ViewHolder(view) {

    private val channelAvatar: ImageView = view.findViewById(R.id.channel_avatar)
    private val messageText: TextView = view.findViewById(R.id.message_text)
    private val messageTime: TextView = view.findViewById(R.id.message_time)
    private val houseRules: TextView = view.findViewById(R.id.house_rules)

    fun bind(message: Message, onHouseRulesClicked: () -> Unit) {
        // The cast assumes a text body, and a message with any other body type throws here, so
        // only text messages may be routed to this holder.
        messageText.text = (message.body as MessageBody.Text).text
        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, messageText)
            .setOnLinkClickListener { _, url -> itemView.context.openUrl(url); true }
        messageTime.text = message.created?.format(DateFormats.timeFormatter()) ?: ""
        // This is set both ways on every bind because the row is recycled; for example, id -1
        // shows the link and id 42 hides it.
        houseRules.visibility = if (message.id < 0) View.VISIBLE else View.GONE
        houseRules.setOnClickListener { onHouseRulesClicked() }
        MessageAvatarBinder.bindAvatar(channelAvatar, message)
    }

    companion object Factory {
        fun create(parent: ViewGroup): SourceItem =
            SourceItem(LayoutInflater.from(parent.context).inflate(R.layout.incoming_text, parent, false))
    }
}
