/*
 * Shows the author's avatar when the message asks for it. Otherwise it passes null to the loader
 * and uses INVISIBLE, so the avatar keeps its layout space.
 */
package app.player

import android.view.View
import android.widget.ImageView
import app.extensions.loadImageFromUrl
import nl.obleria.npo.domain.model.Message

object MessageAvatarBinder {
fun bindAvatar(avatarImage: ImageView, message: Message) {
    if (message.showAvatar) {
        avatarImage.loadImageFromUrl(message.author.authorAvatar)
        avatarImage.visibility = View.VISIBLE
    } else {
        avatarImage.loadImageFromUrl(null)
        avatarImage.visibility = View.INVISIBLE
    }
}
}
