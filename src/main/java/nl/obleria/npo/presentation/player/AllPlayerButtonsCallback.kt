/*
 * Builds the player's action buttons for one player item as a LiveData list that is rebuilt as the
 * app state changes. The invoke method nests switchMap calls over favorites, playback speed,
 * download state, sleep timer, current channel and theme channels, and ends in a map that picks a
 * button set by the item's type. Values that come from these sources (favorite flag, speed,
 * download state, sleep timer) stay live. Values that are only read inside the map are not
 * observed, so a change to them shows only after one of the sources emits again. Those are the
 * feature flags, checkIfBuildFlavorChannelIsActive, showVisualRadio and isFlagOneEnabled. Button
 * labels are resolved through viewModel.context, so the strings follow its locale at build time.
 */
package nl.obleria.npo.presentation.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.extensions.isFlagOneEnabled
import kotlin.math.roundToInt
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayerButton
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.model.PlayerItemType
import app.player.getPlayerButton
import app.res.DrawableResources
import app.res.FeatureFlags
import app.res.Strings
import favorites.GetObservableFavoritesUseCase

/**
 * Implements the function type (PlayerItem?) -> LiveData<List<PlayerButton>>, so an instance can
 * be passed wherever such a function is expected. It keeps no state of its own beyond its two
 * dependencies.
 */
internal class AllPlayerButtonsCallback(
    private val favoritesUseCase: GetObservableFavoritesUseCase,
    private val viewModel: PlayerViewModel
) : (PlayerItem?) -> LiveData<List<PlayerButton>> {
    /**
     * Each call returns a new chain with item captured in it, so showing a different item needs
     * another invoke call. Because switchMap creates its inner LiveData only after the outer one
     * has a value, the final map emits nothing until all six sources have emitted at least once.
     * When an outer source emits again, switchMap drops every inner source below it and creates it
     * afresh. For example, a favorites change starts new asLiveData collections of the sleep
     * timer, current channel and theme channel flows.
     */
    override fun invoke(item: PlayerItem?): LiveData<List<PlayerButton>> {
        // The button list is rebuilt whenever one of the observed sources emits
        return favoritesUseCase().asLiveData().switchMap { favorites ->
            viewModel.playerPlaybackSpeed.switchMap { playbackSpeed: Float? ->
                viewModel.downloadState.switchMap { downloadState: PlayerItemDownloadState ->
                    viewModel.hasSleepTimer.execute().asLiveData().switchMap { hasSleepTimer: Boolean ->
                        viewModel.getObservableCurrentChannel().asLiveData().switchMap {
                            // The emitted theme channel list is not read here. The ThemeChannel
                            // check calls getObservableThemeChannels() again and reads its
                            // current value. This source, like the current channel one above, only
                            // acts as a rebuild trigger.
                            viewModel.getObservableThemeChannels().asLiveData().map {
                                // An empty favorites list gives false. With a null item the
                                // comparison is made against null.
                                val isFavorite = favorites.any { it == item?.favoriteId }
                                // Only the default branch below uses this triple, for its Download
                                // button. The live video, live audio and radio news lists ignore
                                // it. In the Downloading case the rounded progress goes into the
                                // label, so 99.5 becomes 100. Any PlayerItemDownloadState that is
                                // not one of the three named states falls into the last case. That
                                // case uses the downloadDefault text with the downloading icon and
                                // counts as not downloaded.
                                val (downloadButtonText, downloadIcon, isDownloaded) = when (downloadState) {
                                    is NotDownloaded -> Triple(
                                        viewModel.context.getString(Strings.download),
                                        DrawableResources.icDownload,
                                        false
                                    )
                                    is Downloaded -> Triple(
                                        viewModel.context.getString(Strings.downloaded),
                                        DrawableResources.icDownloaded,
                                        true
                                    )
                                    is Downloading -> Triple(
                                        viewModel.context.getString(Strings.downloadingProgress, downloadState.progress.roundToInt()),
                                        DrawableResources.icDownloading,
                                        false
                                    )
                                    else -> Triple(
                                        viewModel.context.getString(Strings.downloadDefault),
                                        DrawableResources.icDownloading,
                                        false
                                    )
                                }
                                // Only the Favorite button in the default branch uses this icon.
                                // Its selected flag comes from the same isFavorite value, so the
                                // icon and the selection always agree.
                                val favoriteIcon =
                                    if (isFavorite) DrawableResources.icFavoriteFilled else DrawableResources.icFavorite
                                // The bar value is rounded like the text, so 42.6 gives 43 for
                                // both. Any state other than Downloading gives 0.
                                val progress = (downloadState as? Downloading)?.progress?.roundToInt() ?: 0
                                // Float.toString gives the subtitle, so 1.5f shows as "1.5" and
                                // 1.0f as "1.0". A null speed gives an empty subtitle.
                                val speed = playbackSpeed?.toString() ?: ""
                                // A null speed also counts as not original, because null != 1.0f,
                                // so the Speed button is marked selected until a speed arrives. A
                                // speed of exactly 1.0f is the only value that leaves it
                                // unselected.
                                val isNotOriginalSpeed = (playbackSpeed != 1.0f)

                                // A null item has a null itemType and so falls into the default
                                // branch, along with every type not named here.
                                when (item?.itemType) {
                                    // The Live button is always present for live video. The
                                    // Message, Nos and Played buttons all need an active build
                                    // flavor channel. No Speed, Download, Favorite or SleepTimer
                                    // button is offered here.
                                    PlayerItemType.LIVE_VIDEO -> {
                                        // listOfNotNull drops the null entries, so hidden buttons
                                        // leave no gap. The remaining buttons keep the order of
                                        // the arguments.
                                        listOfNotNull(
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.live),
                                                icon = DrawableResources.icLive,
                                                type = PlayerButton.Type.Live
                                            ),
                                            if (viewModel.checkIfBuildFlavorChannelIsActive() && !FeatureFlags.hidesMessageButton())
                                                PlayerButton(
                                                    text = viewModel.context.getString(Strings.message),
                                                    icon = DrawableResources.icMessage,
                                                    type = PlayerButton.Type.Message
                                                )
                                            else
                                                null,
                                            when {
                                                // when takes the first matching case, so Nos wins
                                                // over Played whenever its flag is on. If the flavor
                                                // channel is inactive, neither button appears.
                                                FeatureFlags.showsNosButton() && viewModel.checkIfBuildFlavorChannelIsActive() ->
                                                    PlayerButton(
                                                        text = viewModel.context.getString(Strings.nos),
                                                        icon = DrawableResources.icNos,
                                                        type = PlayerButton.Type.Nos
                                                    )

                                                // This case is reached only when the Nos flag is off
                                                // but the flavor channel is active.
                                                viewModel.checkIfBuildFlavorChannelIsActive() ->
                                                    PlayerButton(
                                                        text = viewModel.context.getString(Strings.played),
                                                        icon = DrawableResources.icPlayed,
                                                        type = PlayerButton.Type.Played
                                                    )

                                                else -> null
                                            }

                                        )
                                    }
                                    // VisualRadio depends on viewModel.showVisualRadio, which is
                                    // read directly. It is therefore only re-evaluated when one of
                                    // the observed sources triggers a rebuild. ThemeChannel needs
                                    // more than one theme channel.
                                    PlayerItemType.LIVE_AUDIO -> {
                                        // Live audio offers no Live, Speed, Download or Favorite
                                        // button. MoreInfo and SleepTimer are always included.
                                        // VisualRadio, Message, Nos or Played, and ThemeChannel
                                        // are added only when their conditions hold. The list
                                        // ranges from two buttons to six.
                                        listOfNotNull(
                                            if (viewModel.showVisualRadio && viewModel.checkIfBuildFlavorChannelIsActive()) PlayerButton(
                                                text = viewModel.context.getString(Strings.visualRadio),
                                                icon = DrawableResources.icVisualRadio,
                                                type = PlayerButton.Type.VisualRadio
                                            ) else null,
                                            if (viewModel.checkIfBuildFlavorChannelIsActive() && !FeatureFlags.hidesMessageButton()) PlayerButton(
                                                text = viewModel.context.getString(Strings.message),
                                                icon = DrawableResources.icMessage,
                                                type = PlayerButton.Type.Message
                                            ) else null,

                                            when {
                                                // Same precedence as in the live video list: Nos is
                                                // chosen first, then Played, and neither appears
                                                // without an active flavor channel.
                                                FeatureFlags.showsNosButton() && viewModel.checkIfBuildFlavorChannelIsActive() ->
                                                    PlayerButton(
                                                        text = viewModel.context.getString(Strings.nos),
                                                        icon = DrawableResources.icNos,
                                                        type = PlayerButton.Type.Nos
                                                    )
                                                viewModel.checkIfBuildFlavorChannelIsActive() ->
                                                    PlayerButton(
                                                        text = viewModel.context.getString(Strings.played),
                                                        icon = DrawableResources.icPlayed,
                                                        type = PlayerButton.Type.Played
                                                    )

                                                else -> null
                                            },
                                            if (viewModel.getObservableThemeChannels().value.size > 1) PlayerButton(
                                                text = viewModel.context.getString(Strings.themeChannel),
                                                icon = DrawableResources.icThemeChannel,
                                                type = PlayerButton.Type.ThemeChannel
                                            ) else null,
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.moreInfo),
                                                icon = DrawableResources.icMoreInfo,
                                                type = PlayerButton.Type.MoreInfo
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.sleepTimer),
                                                icon = DrawableResources.icSleepTimer,
                                                type = PlayerButton.Type.SleepTimer,
                                                selected = hasSleepTimer
                                            )
                                        )
                                    }
                                    // Radio news always gets the same four buttons, in this order.
                                    // Here VisualRadio does not depend on showVisualRadio or on
                                    // the flavor channel check, unlike in the live audio list. The
                                    // favorite and download values are not used.
                                    PlayerItemType.RADIO_NEWS -> {
                                        listOfNotNull(
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.live),
                                                icon = DrawableResources.icLive,
                                                type = PlayerButton.Type.Live
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.visualRadio),
                                                icon = DrawableResources.icVisualRadio,
                                                type = PlayerButton.Type.VisualRadio
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.speed),
                                                icon = DrawableResources.icSpeed,
                                                type = PlayerButton.Type.Speed,
                                                selected = isNotOriginalSpeed,
                                                subtitle = speed
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.sleepTimer),
                                                icon = DrawableResources.icSleepTimer,
                                                type = PlayerButton.Type.SleepTimer,
                                                selected = hasSleepTimer
                                            )
                                        )
                                    }
                                    else -> {
                                        // The default list has seven fixed or flag-gated entries
                                        // plus the result of getPlayerButton. The Live button
                                        // appears only when isFlagOneEnabled is true for the
                                        // context. The last entry depends on the item type, and
                                        // listOfNotNull leaves it out if getPlayerButton returns
                                        // null. Download, Favorite, Speed and SleepTimer carry the
                                        // live state worked out above, so these buttons update
                                        // when their sources emit.
                                        listOfNotNull(
                                            if (viewModel.context.isFlagOneEnabled()) PlayerButton(
                                                text = viewModel.context.getString(Strings.live),
                                                icon = DrawableResources.icLive,
                                                type = PlayerButton.Type.Live
                                            ) else null,

                                            PlayerButton(
                                                text = downloadButtonText,
                                                icon = downloadIcon,
                                                type = PlayerButton.Type.Download,
                                                selected = isDownloaded,
                                                progress = progress
                                            ),

                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.favorite),
                                                icon = favoriteIcon,
                                                type = PlayerButton.Type.Favorite,
                                                selected = isFavorite
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.moreInfo),
                                                icon = DrawableResources.icMoreInfo,
                                                type = PlayerButton.Type.MoreInfo
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.speed),
                                                icon = DrawableResources.icSpeed,
                                                type = PlayerButton.Type.Speed,
                                                selected = isNotOriginalSpeed,
                                                subtitle = speed
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.sleepTimer),
                                                icon = DrawableResources.icSleepTimer,
                                                type = PlayerButton.Type.SleepTimer,
                                                selected = hasSleepTimer
                                            ),
                                            PlayerButton(
                                                text = viewModel.context.getString(Strings.share),
                                                icon = DrawableResources.icShare,
                                                type = PlayerButton.Type.Share

                                            ),
                                            getPlayerButton(
                                                context = viewModel.context,
                                                type = item?.itemType
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
