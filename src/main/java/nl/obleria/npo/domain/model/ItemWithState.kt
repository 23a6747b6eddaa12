package nl.obleria.npo.domain.model

/**
 * currentPosition is the live player position while isPlaying, otherwise the saved one.
 */
data class ItemWithState(
    val item: ItemWithSavedPosition,
    val currentPosition: Long,
    val isPlaying: Boolean
)
