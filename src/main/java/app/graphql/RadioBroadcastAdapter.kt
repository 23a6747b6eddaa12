/*
 * Converts ProgramDetails to and from JSON for Apollo. fromJson keeps each matched key in a local
 * variable, hands nested values to RadioPhotoAssetsAdapter, CoreBroadcasterAdapter and
 * RadioPresenterAdapter wrapped in obj(), nullable() or list(), and builds the object once
 * selectName matches no listed key. RadioProgrammesWrapperAdapter calls both methods on a reader
 * or writer that is already inside an object. If id, slug, name, description, core_broadcasters or
 * radio_presenters never appeared, the `!!` in fromJson throws a NullPointerException.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes ProgramDetails one key at a time. fromJson fills the nine keys from JSON, and toJson writes
 * the same nine keys back.
 */
object RadioBroadcastAdapter : Adapter<ProgramDetails> {
    /**
     * The order fixes the index that selectName returns: "id" is 0 and "radio_presenters" is 8.
     * The when branches in fromJson depend on exactly this order, so inserting a key shifts every
     * later branch.
     */
    private val RESPONSE_NAMES = listOf(
        "id", "mid", "slug", "name", "description",
        "url", "radio_photo_assets", "core_broadcasters", "radio_presenters",
    )

    /**
     * Each value waits in a nullable local until the object ends. A key that appears twice keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramDetails {
        var _id: String? = null
        var _mid: String? = null
        var _slug: String? = null
        var _name: String? = null
        var _description: String? = null
        var _url: String? = null
        var _radioPhotoAssets: ProgramDetails.RadioPhotoAssets? = null
        var _coreBroadcasters: List<ProgramDetails.CoreBroadcaster>? = null
        var _radioPresenters: List<ProgramDetails.RadioPresenter>? = null
        // The loop never breaks; the only way out is the else branch, which returns the built
        // object.
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                // mid and url use NullableStringAdapter, so a JSON null stays null. The keys read
                // with StringAdapter must hold a non-null string.
                1 -> _mid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() reads radio_photo_assets as a nested JSON object through
                // RadioPhotoAssetsAdapter, and nullable() lets a JSON null through as null.
                6 -> _radioPhotoAssets = RadioPhotoAssetsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // list() reads a JSON array, and each element is a nested object decoded by
                // CoreBroadcasterAdapter.
                7 -> _coreBroadcasters = CoreBroadcasterAdapter.obj().list().fromJson(reader, customScalarAdapters)
                8 -> _radioPresenters = RadioPresenterAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> return ProgramDetails(
                    id = _id!!,
                    mid = _mid,
                    slug = _slug!!,
                    name = _name!!,
                    description = _description!!,
                    url = _url,
                    radioPhotoAssets = _radioPhotoAssets,
                    coreBroadcasters = _coreBroadcasters!!,
                    radioPresenters = _radioPresenters!!,
                )
            }
        }
    }

    /**
     * Keys are written in RESPONSE_NAMES order, so fromJson can read the output straight back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProgramDetails) {
        // Only name and value pairs are written here, with no beginObject, so the caller must
        // already have opened an object.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("mid")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mid)
        writer.name("slug")
        StringAdapter.toJson(writer, customScalarAdapters, value.slug)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name("radio_photo_assets")
        // With nullable(), a null radioPhotoAssets is written as a JSON null rather than being
        // skipped.
        RadioPhotoAssetsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.radioPhotoAssets)
        writer.name("core_broadcasters")
        CoreBroadcasterAdapter.obj().list().toJson(writer, customScalarAdapters, value.coreBroadcasters)
        writer.name("radio_presenters")
        RadioPresenterAdapter.obj().list().toJson(writer, customScalarAdapters, value.radioPresenters)
    }
}
