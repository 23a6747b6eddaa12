package callbacks

/**
 * A click handler that gets no arguments; the message holders invoke it as `callback()`.
 */
typealias ClickCallback = () -> Unit
