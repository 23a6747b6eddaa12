/*
 * Shows an animated message as a looping ExoPlayer video with no controller, together with an
 * optional caption, a time stamp and the channel avatar. Each bind replaces the row's player with
 * a new one. releasePlayer lets the owner free the player and detach it from the view.
 */
package app.messages.viewholder

import app.time.DateFormats
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.MessageAvatarBinder
import app.ui.binding.GifMessageBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

class GifMessageViewHolder(
    private val binding: GifMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: Message) {
        // Each bind releases any previous player, then builds a new ExoPlayer and attaches it to this row's view.
        binding.playerView.player?.release()
        val player = ExoPlayer.Builder(binding.root.context).build()
        binding.playerView.player = player
        binding.playerView.useController = false

        val animationUrl = (message.body as MessageBody.Gif).animation.original
        val mediaItem = MediaItem.fromUri(animationUrl)
        player.setMediaItem(mediaItem)
        // REPEAT_MODE_ONE loops the single item without end, so the animation keeps playing until
        // the player is released.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        player.play()

        bindCaption(message)
        MessageAvatarBinder.bindAvatar(binding.channelAvatar, message)
    }

    private fun bindCaption(message: Message) {
        val caption = (message.body as MessageBody.Gif).text
        // A null, empty or whitespace-only caption hides the caption view entirely rather than
        // leaving an empty gap.
        if (caption.isNullOrBlank()) {
            binding.captionText.visibility = View.GONE
        } else {
            binding.captionText.visibility = View.VISIBLE
            binding.captionText.text = (message.body as MessageBody.Gif).text
        }

        // A message with no created time shows an empty time label.
        binding.timeText.text = message.created?.format(DateFormats.timeFormatter()) ?: ""
    }

    fun releasePlayer() {
        // This releases the player and clears the view's reference to it.
        binding.playerView.player?.release()
        // Clearing the reference means a later bind finds no player to release a second time.
        binding.playerView.player = null
    }

    companion object Factory {
        fun create(parent: ViewGroup): GifMessageViewHolder {
            val binding = GifMessageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return GifMessageViewHolder(binding)
        }
    }
}
