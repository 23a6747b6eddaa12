/*
 * Routes low-latency queries to whichever player is active: the remote player when one exists and
 * casting is reported, otherwise the local player. Getters read from that choice. Setters always
 * write to the local player, and write to the remote one under rules that differ per setting.
 */
package com.bitmovin.player.core.latency

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.casting.InternalRemoteControlApi
import com.bitmovin.player.core.player.LowLatencySource
import com.bitmovin.player.core.playback.LocalPlayer
import com.bitmovin.player.core.playback.RemotePlayer

internal class CompositeLowLatencyApi(
    private val localPlayer: LocalPlayer,
    private val remotePlayer: RemotePlayer?,
    private val remoteControlApi: InternalRemoteControlApi?
) : LowLatencyApi {
    private fun selectActivePlayer(): LowLatencySource {
        // A null remote control API counts as not casting, because null == true is false.
        return if (remotePlayer != null && remoteControlApi?.isCasting() == true) remotePlayer else localPlayer
    }

    override fun getLatency(): Double {
        return selectActivePlayer().lowLatency.latency
    }

    override fun getTargetLatency(): Double {
        return selectActivePlayer().lowLatency.targetLatency
    }

    override fun setTargetLatency(seconds: Double) {
        // Target latency reaches the remote player only while casting. The config setters below
        // write to any existing remote player even when not casting.
        if (remotePlayer != null && remoteControlApi?.isCasting() == true) {
            remotePlayer.lowLatency.targetLatency = seconds
        }
        localPlayer.lowLatency.targetLatency = seconds
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig {
        return selectActivePlayer().lowLatency.fallbackConfig
    }

    override fun setFallbackConfig(value: LowLatencySynchronizationConfig) {
        remotePlayer?.lowLatency?.fallbackConfig = value
        localPlayer.lowLatency.fallbackConfig = value
    }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig {
        return selectActivePlayer().lowLatency.catchupConfig
    }

    override fun setCatchupConfig(value: LowLatencySynchronizationConfig) {
        remotePlayer?.lowLatency?.catchupConfig = value
        localPlayer.lowLatency.catchupConfig = value
    }
}
