package oa

/**
 * The profile API's allow_publication flag: 1 allows publication, 0 does not.
 */
object PublicationFlag {
    fun toApiValue(allowPublication: Boolean): Int = if (allowPublication) 1 else 0
}
