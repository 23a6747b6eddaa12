package app.format

/**
 * The second name the message holders use for [app.time.DateFormats].
 */
typealias DateFormatters = app.time.DateFormats
