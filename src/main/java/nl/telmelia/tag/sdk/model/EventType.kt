package nl.telmelia.tag.sdk.model

/**
 * Kind of a tracked event; the trackers pick one per call.
 */
enum class EventType {
    PAGE_VIEW,
    CLICK,
    STREAM_LOAD,
    STREAM_LOAD_COMPLETE,
    STREAM_START,
    STREAM_PAUSE,
    STREAM_RESUME,
    STREAM_SEEK,
    STREAM_BUFFERING,
    STREAM_BUFFERING_COMPLETE,
    STREAM_COMPLETE,
    STREAM_STOP,
    STREAM_WAYPOINT,
    STREAM_FULLSCREEN,
    STREAM_WINDOWED,
    RECOMMENDATION_OFFER,
    RECOMMENDATION_CHOICE,
}
