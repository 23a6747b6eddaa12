/*
 * Extension functions that read time values in seconds from a PlayerEventSource, plus a mapping
 * from player item type to the feed button shown for that item.
 */
package app.player

import android.content.Context
import playerapi.PlayerEventSource
import app.res.DrawableResources
import app.res.Strings
import java.util.concurrent.TimeUnit
import nl.obleria.npo.domain.model.PlayerButton
import nl.obleria.npo.domain.model.PlayerItemType

fun PlayerEventSource.getSeconds(): Double {
    return getCurrentTime(TimeUnit.SECONDS)
}

fun PlayerEventSource.getPositionSeconds(): Double {
    // For live streams this subtracts the time shift from the current time, e.g. current 1000 and
    // shift -30 give 1030. For anything else it returns the full duration, not the current time.
    return if (isLive) getCurrentTime(TimeUnit.SECONDS) - getTimeShift(TimeUnit.SECONDS) else getDuration(TimeUnit.SECONDS)
}

fun PlayerEventSource.getOffsetSeconds(): Double {
    return getMaxTimeShift(TimeUnit.SECONDS)
}

fun PlayerEventSource.isLiveStream(): Boolean {
    return isLive
}

/**
 * Near live means the time shift is above -8 seconds on a live stream. For example, -5 counts as
 * near live and -10 does not.
 */
fun PlayerEventSource.isNearLive(): Boolean {
    return getDelaySeconds() > -8 && isLiveStream()
}

fun PlayerEventSource.getDelaySeconds(): Double {
    return getTimeShift(TimeUnit.SECONDS)
}

/**
 * Every branch builds a GoToFeed button; only the label and icon depend on the type. A null type
 * takes the default branch.
 */
fun getPlayerButton(context: Context, type: PlayerItemType?): PlayerButton {
    return when (type) {
        PlayerItemType.PROGRAM_EPISODE, PlayerItemType.PROGRAM_FRAGMENT -> {
            PlayerButton(
                context.getString(Strings.programFeedButton), DrawableResources.programFeedIcon, PlayerButton.Type.GoToFeed
            )
        }

        PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> {
            PlayerButton(
                context.getString(Strings.concertFeedButton), DrawableResources.concertFeedIcon, PlayerButton.Type.GoToFeed
            )
        }

        PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> {
            PlayerButton(
                context.getString(Strings.playlistFeedButton), DrawableResources.playlistFeedIcon, PlayerButton.Type.GoToFeed
            )
        }

        else -> {
            PlayerButton(
                context.getString(Strings.defaultFeedButton), DrawableResources.defaultFeedIcon, PlayerButton.Type.GoToFeed
            )
        }
    }
}
