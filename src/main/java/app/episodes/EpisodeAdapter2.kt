/*
 * Shows a list of episodes in a RecyclerView, choosing per item between a live layout
 * (PlayerBinding) and an on-demand layout (ProfileBinding) by comparing the episode's from and
 * until times with the current time in DateFormats.zoneId(). The ListAdapter diffs each submitted
 * list with DIFF_CALLBACK. getItemViewType picks the type, and onCreateViewHolder inflates the
 * matching binding and hands over the callbacks for that layout. onBindViewHolder then dispatches
 * to the holder's bind. Each bind fills texts, visibility, the accessibility description and click
 * listeners from one episode.
 */
package app.episodes

import app.time.DateFormats

import app.extensions.loadImageFromUrl

import app.player.buildBroadcastDescription

import app.res.DimenResourceIds
import app.res.FeatureFlags

import app.ui.binding.PlayerBinding
import app.ui.binding.ProfileBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import java.time.ZonedDateTime

import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.extension.setMargins

class EpisodeAdapter2(
    private val onItemClicked: (Episode) -> Unit,
    private val onPlayClicked: (Episode) -> Unit,
    private val onPlayLiveClicked: (Episode) -> Unit,
    private val onPlayFromStartClicked: (Episode) -> Unit
) : ListAdapter<Episode, ViewHolder>(DIFF_CALLBACK) {

    /**
     * An item is live only when both from and until are set and now lies strictly between them; a
     * missing bound makes it on-demand. Because the type is computed from the clock on each call,
     * the same item can get a different type as time passes.
     */
    override fun getItemViewType(position: Int): Int {
        val episode = getItem(position)
        val now = ZonedDateTime.now(DateFormats.zoneId())
        return if (episode.from?.isBefore(now) == true && episode.until?.isAfter(now) == true) {
            VIEW_TYPE_LIVE
        } else {
            VIEW_TYPE_ON_DEMAND
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episode = getItem(position) ?: return
        // These are the only two holder classes onCreateViewHolder creates, so each bound holder
        // matches one branch.
        when (holder) {
            is OnDemandEpisodeViewHolder -> holder.bind(episode)
            is LiveEpisodeViewHolder -> holder.bind(episode)
        }
    }

    /**
     * Any viewType other than VIEW_TYPE_LIVE gets the on-demand layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = if (viewType == VIEW_TYPE_LIVE) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        val binding = PlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        LiveEpisodeViewHolder(binding, onItemClicked, onPlayLiveClicked, onPlayFromStartClicked)
    } else {
        val binding = ProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        OnDemandEpisodeViewHolder(binding, onItemClicked, onPlayClicked)
    }

    class LiveEpisodeViewHolder(
        private val binding: PlayerBinding,
        private val onItemClicked: (Episode) -> Unit,
        private val onPlayLiveClicked: (Episode) -> Unit,
        private val onPlayFromStartClicked: (Episode) -> Unit
    ) : ViewHolder(binding.root) {

        private fun bindEpisodeInfo(episode: Episode) {
            // Builds the start and end times joined by " - ". A null until leaves the end part
            // empty.
            binding.artistText.text = DateFormats.timeFormatter.format(episode.from)
                .plus(" - ")
                .plus(episode.until?.let { DateFormats.timeFormatter.format(it) }.orEmpty())

            val broadcasters = episode.coreBroadcasters
            // The broadcaster text is written when there is at least one broadcaster, for example
            // "  •  A / B", and cleared otherwise.
            if (!broadcasters.isNullOrEmpty()) {
                val afterSeasonName = broadcasters.joinToString(separator = " / ") { it.name }
                binding.timeText.text = "  \u2022  ".plus(afterSeasonName)
            } else {
                binding.timeText.text = ""
            }
        }

        fun bind(episode: Episode) {
            binding.image.loadImageFromUrl(episode.imageUrl)

            bindEpisodeInfo(episode)

            binding.txtTitle.text = episode.name

            // The title view is hidden when the name is null or blank.
            val extraUsed = !episode.name.isNullOrBlank()
            binding.txtTitle.isVisible = extraUsed

            val description = episode.radioPresenters?.joinToString(", ") { it.name }
            binding.txtPresentedBy.text = description
            // Visibility is read back from the view's text, so a null presenter list or an empty
            // join both hide the line.
            val descriptionUsed = !binding.txtPresentedBy.text.isNullOrBlank()
            binding.txtPresentedBy.isVisible = descriptionUsed

            val now = ZonedDateTime.now(DateFormats.zoneId())
            // Missing bounds fall back to now. With both missing, categoryParent stays hidden
            // because now is neither before nor after itself, and the progress bar gets max 0 and
            // progress 0.
            val zonedDateTime = episode.from ?: now
            val progressUntil = episode.until ?: now

            binding.categoryParent.isVisible =
                zonedDateTime.isBefore(now) && progressUntil.isAfter(now)

            // Show the correct buttons in the view
            val spaceBetweenButtons = binding.root.context.resources.getDimensionPixelSize(
                DimenResourceIds.buttonSpacing
            )
            // When either flag is set, the play-from-start button is hidden and the live button's
            // end margin drops to 0, so no gap is left for the missing button.
            if (FeatureFlags.isPlayFromStartDisabled() || FeatureFlags.isPlayFromStartUnavailable()) {
                binding.playLive.setMargins(end = 0f)
                binding.playStart.isVisible = false
            } else {
                binding.playLive.setMargins(end = spaceBetweenButtons.toFloat())
                binding.playStart.isVisible = true
            }

            // max is the broadcast length in seconds and progress is the seconds elapsed. For
            // example, from 10:00, until 11:00 and now 10:15 give max 3600 and progress 900.
            binding.progressBar.max = (
                    progressUntil.toEpochSecond() - zonedDateTime.toEpochSecond()
                    ).toInt()
            binding.progressBar.progress =
                (now.toEpochSecond() - zonedDateTime.toEpochSecond()).toInt()

            binding.root.contentDescription = binding.root.context.buildBroadcastDescription(
                title = episode.name.orEmpty(),
                broadcasters = episode.coreBroadcasters,
                presenters = episode.radioPresenters,
                start = episode.from,
                end = episode.until
            )

            // Bind click handlers
            binding.playLive.setOnClickListener { onPlayLiveClicked(episode) }
            binding.playStart.setOnClickListener { onPlayFromStartClicked(episode) }
            // Listeners are reset on every bind, so a recycled view calls back with the episode
            // bound most recently.
            binding.root.setOnClickListener { onItemClicked(episode) }
        }
    }

    class OnDemandEpisodeViewHolder(
        private val binding: ProfileBinding,
        private val onItemClicked: (Episode) -> Unit,
        private val onPlayClicked: (Episode) -> Unit,
    ) : ViewHolder(binding.root) {

        private fun bindEpisodeInfo(episode: Episode) {
            // Unlike the live holder, a null from gives an empty start part, so for example only "
            // - 12:00" is shown.
            binding.detailText.text = episode.from?.let { DateFormats.timeFormatter.format(it) }.orEmpty()
                .plus(" - ")
                .plus(episode.until?.let { DateFormats.timeFormatter.format(it) }.orEmpty())

            val broadcasters = episode.coreBroadcasters
            // This uses the same broadcaster rule as the live holder, but writes to titleText.
            if (!broadcasters.isNullOrEmpty()) {
                val afterSeasonName = broadcasters.joinToString(separator = " / ") { it.name }
                binding.titleText.text = "  \u2022  ".plus(afterSeasonName)
            } else {
                binding.titleText.text = ""
            }
        }

        fun bind(episode: Episode) {
            binding.image.loadImageFromUrl(episode.imageUrl)

            bindEpisodeInfo(episode)

            binding.txtTitle.text = episode.name

            val extraUsed = !episode.name.isNullOrBlank()
            binding.txtTitle.isVisible = extraUsed

            val description = episode.radioPresenters?.joinToString(", ") { it.name }
            binding.txtPresentedBy.text = description
            val descriptionUsed = !binding.txtPresentedBy.text.isNullOrBlank()
            binding.txtPresentedBy.isVisible = descriptionUsed

            val now = ZonedDateTime.now(DateFormats.zoneId())
            // The play button shows only for episodes that have ended and have a non-blank
            // audioUrl. A null until counts as not ended.
            val isOnDemand = episode.until?.isBefore(now) == true &&
                    !episode.audioUrl.isNullOrBlank()

            binding.playButton.isVisible = isOnDemand

            binding.root.contentDescription = binding.root.context.buildBroadcastDescription(
                title = episode.name.orEmpty(),
                broadcasters = episode.coreBroadcasters,
                presenters = episode.radioPresenters,
                start = episode.from,
                end = episode.until
            )

            // Bind click handlers
            binding.playButton.setOnClickListener { onPlayClicked(episode) }
            // The whole row opens the item. In this layout, playback goes only through playButton.
            binding.root.setOnClickListener { onItemClicked(episode) }
        }

    }

    companion object {

        /**
         * These two values only need to differ. getItemViewType returns them and
         * onCreateViewHolder compares against them.
         */
        private const val VIEW_TYPE_LIVE = 1
        private const val VIEW_TYPE_ON_DEMAND = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Episode>() {
            // Items with the same id are treated as the same row, so an update keeps its row
            // instead of being removed and re-inserted.
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                // Rows are rebound only when equals reports a difference between the old and new
                // episode.
                return oldItem == newItem
            }
        }
    }

}
