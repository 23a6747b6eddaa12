/*
 * Pairs a track group with the index of one format inside it.
 */
package com.bitmovin.player.core.tracks2

import com.google.android.exoplayer2.source.TrackGroup

internal data class TrackIdentifier(val trackGroup: TrackGroup, val trackIndex: Int)
