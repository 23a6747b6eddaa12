package app.text

import app.time.DateFormats

/**
 * The text with its first letter in upper case (Dutch rules), e.g. "maandag 3 mrt" gives
 * "Maandag 3 mrt".
 */
fun String.capitalizeFirstLetter(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(DateFormats.locale()) else it.toString() }
