/*
 * Enumerates eighteen entries; their declaration order sets each ordinal and the order of
 * `entries`.
 */
package nl.obleria.npo.domain.model

enum class MoreType {
    CHART,
    EVENT,
    FAVORITES,
    PODCASTS,
    CLASSICAL_PLAYLISTS,
    CLASSICAL_CONCERTS,
    PROGRAMS,
    BROADCAST_ITEMS,
    PLAYED_TRACKS,
    GUIDE,
    MESSENGER,
    NEWS,
    OTHER_CHANNELS,
    DOWNLOADS,
    ALARM_SLEEP_TIMER,
    SETTINGS,
    UPDATE,
    QUEUE
}
