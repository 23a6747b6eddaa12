/*
 * Holds the fields of one radio broadcast as Apollo fragment data, with small nested classes for
 * the player, audio assets, presenters, broadcasters, programme and photo assets. Every class
 * overrides toString to print labels in the snake_case response form instead of the Kotlin
 * property names.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class RadioBroadcastFields(
    val id: String,
    val slug: String,
    val name: String,
    val from: String,
    val until: String,
    val url: String?,
    val description: String,
    val publishedAt: String?,
    val radioPhotoAssets: RadioPhotoAssets2?,
    val coreBroadcasters: List<CoreBroadcaster>,
    val radioProgrammes: RadioProgrammes2,
    val radioAudioAssets: List<RadioAudioAsset>,
    val radioPresenters: List<RadioPresenter2>,
    val player: Player2?,
) : Fragment.Data {
    /**
     * The labels differ from the property names: publishedAt prints as published_at, and the class
     * prints as Radio_broadcast_fields. Renaming a property does not change this text.
     */
    override fun toString(): String =
        "Radio_broadcast_fields(id=$id, slug=$slug, name=$name, from=$from, until=$until" +
            ", url=$url, description=$description, published_at=$publishedAt, radio_photo_assets=$radioPhotoAssets" +
            ", core_broadcasters=$coreBroadcasters, radio_programmes=$radioProgrammes, radio_audio_assets=$radioAudioAssets" +
            ", radio_presenters=$radioPresenters, player=$player)"

    data class Player2(
        val mid: String?,
    ) {
        override fun toString(): String = "Player(mid=$mid)"
    }

    /**
     * duration is an Int? and may be null, just as name and url may; only id is required.
     */
    data class RadioAudioAsset(
        val id: String,
        val name: String?,
        val url: String?,
        val duration: Int?,
    ) {
        override fun toString(): String = "Radio_audio_asset(id=$id, name=$name, url=$url, duration=$duration)"
    }

    data class RadioPresenter2(
        val name: String?,
    ) {
        override fun toString(): String = "Radio_presenter(name=$name)"
    }

    data class CoreBroadcaster(
        val name: String?,
    ) {
        override fun toString(): String = "Core_broadcaster(name=$name)"
    }

    /**
     * radioProgrammes on the outer class is non-null, unlike player and radioPhotoAssets.
     */
    data class RadioProgrammes2(
        val id: String,
        val name: String,
        val slug: String,
        val radioPhotoAssets: RadioPhotoAssetsAlt?,
    ) {
        override fun toString(): String =
            "Radio_programmes(id=$id, name=$name, slug=$slug, radio_photo_assets=$radioPhotoAssets)"
    }

    /**
     * RadioPhotoAssetsAlt has the same shape as RadioPhotoAssets2, but it is a separate class.
     * Data-class equals never treats the two as equal, even with the same url. It prints as
     * Radio_photo_assets1.
     */
    data class RadioPhotoAssetsAlt(
        val url: String?,
    ) {
        override fun toString(): String = "Radio_photo_assets1(url=$url)"
    }

    data class RadioPhotoAssets2(
        val url: String?,
    ) {
        override fun toString(): String = "Radio_photo_assets(url=$url)"
    }
}
