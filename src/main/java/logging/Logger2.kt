package logging

/**
 * The second name the code uses for [Logger].
 */
typealias Logger2 = Logger
