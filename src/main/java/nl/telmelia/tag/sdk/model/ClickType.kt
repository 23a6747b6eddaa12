/*
 * Five kinds of click, of which only Other holds data; the other four have no fields.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonClass

/**
 * Kind of a click; [Other] carries its own name.
 */
sealed class ClickType {

    @JsonClass(generateAdapter = true)
    class Action : ClickType()

    @JsonClass(generateAdapter = true)
    class Download : ClickType()

    @JsonClass(generateAdapter = true)
    class Exit : ClickType()

    @JsonClass(generateAdapter = true)
    class Navigation : ClickType()

    /**
     * Other is a data class, so two values with the same name are equal; the other four kinds
     * compare by identity.
     */
    @JsonClass(generateAdapter = true)
    data class Other(val name: String) : ClickType()
}
