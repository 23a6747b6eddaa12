/*
 * Shows a link message in a RecyclerView row. bind casts the body to MessageBody.Link, fills
 * title, description and URL, loads the link image and binds the channel avatar. The URL text is
 * linkified so that a tap goes through openLink, which opens the tapped URL from the item's
 * context.
 */
package app.messages.viewholder

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.extensions.openUrl
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.player.MessageAvatarBinder
import app.ui.binding.LinkMessageBinding
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

class LinkMessageViewHolder(
    private val binding: LinkMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: Message) {
        with(binding) {
            // Each cast throws ClassCastException if the body is not MessageBody.Link, so only
            // link messages may be bound here.
            linkTitle.text = (message.body as MessageBody.Link).link.title
            linkDescription.text = (message.body as MessageBody.Link).link.description
            linkUrl.text = (message.body as MessageBody.Link).link.url

            // Linkify runs again on every bind, so a recycled row gets a new listener for its
            // current URL. Only web URLs become clickable.
            BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, linkUrl)
                .setOnLinkClickListener { view, s ->
                    openLink(view, s)
                }

            linkImage.loadImageFromUrl((message.body as MessageBody.Link).link.image)

            MessageAvatarBinder.bindAvatar(channelAvatar, message)
        }
    }

    private fun openLink(view: TextView, s: String) : Boolean{
        with(itemView.context){
            openUrl(s)
        }

        // Returning true tells the movement method the click is handled, so it skips its own
        // default handling.
        return true
    }

    companion object Factory {
        fun create(parent: ViewGroup): LinkMessageViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = LinkMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return LinkMessageViewHolder(binding)
        }
    }
}
