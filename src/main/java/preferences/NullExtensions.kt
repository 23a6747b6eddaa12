/*
 * Lets any value, null included, be asked whether it is not null.
 */
package preferences

fun Any?.isNotNull(): Boolean = this != null
