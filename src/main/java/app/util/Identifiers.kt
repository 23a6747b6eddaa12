package app.util

/**
 * This text as an identifier: lower case, each run of characters other than letters and digits
 * one hyphen, no hyphen at either end. "Ed-12-4-Northern Tide" gives "ed-12-4-northern-tide".
 */
fun String.toIdentifier(): String = lowercase().replace(Regex("[^\\p{L}\\p{N}]+"), "-").trim('-')

/**
 * An identifier made from text, for a record that has none of its own.
 */
fun create(text: String): String = text.toIdentifier()

/**
 * Whether a value was sent: not null and not blank.
 */
fun isPresent(value: String?): Boolean = !value.isNullOrBlank()
