package app.util

/**
 * This text as an identifier: lower case, each run of characters other than letters and digits
 * one hyphen, no hyphen at either end. "Ed-12-4-Northern Tide" gives "ed-12-4-northern-tide".
 */
fun String.toIdentifier(): String = lowercase().replace(Regex("[^\\p{L}\\p{N}]+"), "-").trim('-')
