/*
 * One click on a page: its name, its ClickType and optional chapters, with a Moshi-generated JSON
 * adapter.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClickEvent(
    val name: String,
    val type: ClickType,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
)
