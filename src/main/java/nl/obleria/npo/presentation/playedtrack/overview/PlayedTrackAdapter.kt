/*
 * Feeds paged PlayedTrack items into simple card rows; the paging adapter diffs pages by track id
 * and full equality, and each holder binds one track.
 */
package nl.obleria.npo.presentation.playedtrack.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.time.DateFormats
import app.ui.binding.ItemCardSimpleBinding
import nl.obleria.npo.domain.model.PlayedTrack

/**
 * The played-tracks rows: cover, start time, song and artist.
 */
class PlayedTrackAdapter : PagingDataAdapter<PlayedTrack, PlayedTrackAdapter.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCardSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a placeholder that is not loaded yet; the holder then keeps whatever it
        // showed before.
        getItem(position)?.let(holder::bind)
    }

    class ViewHolder(private val binding: ItemCardSimpleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(track: PlayedTrack) {
            binding.imageView.loadImageFromUrl(track.radioTrack?.coverURL)
            // The start time is moved to the app's zone before formatting, so a track starting at
            // 12:00 UTC shows as that zone's local time; a null start leaves the line empty.
            binding.subtitleView.text = track.from?.withZoneSameInstant(DateFormats.zoneId())?.format(DateFormats.timeFormatter())
            // The binding's captionView is the card's title line and titleView the line under it.
            binding.captionView.text = track.song
            binding.titleView.text = track.artist
        }
    }

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PlayedTrack>() {
            override fun areItemsTheSame(oldItem: PlayedTrack, newItem: PlayedTrack) = oldItem.id == newItem.id

            // Contents are compared with equals, so a change in any field rebinds the row.
            override fun areContentsTheSame(oldItem: PlayedTrack, newItem: PlayedTrack) = oldItem == newItem
        }
    }
}
