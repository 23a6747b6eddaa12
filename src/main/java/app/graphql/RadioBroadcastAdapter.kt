package app.graphql

import B2.d_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import x2.a_2
import x2.b_2

/**
 * Reads and writes ProgramDetails one key at a time. b fills the nine keys from JSON, and a writes
 * the same nine keys back.
 */
object RadioBroadcastAdapter : a_2<ProgramDetails> {
    /**
     * The position of each name here is the index selectName returns, and the when branches below
     * depend on it. Adding or reordering a name means renumbering those branches too.
     */
    private val RESPONSE_NAMES = listOf(
        "id", "mid", "slug", "name", "description",
        "url", "radio_photo_assets", "core_broadcasters", "radio_presenters",
    )

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgramDetails {
        var _id: String? = null
        var _mid: String? = null
        var _slug: String? = null
        var _name: String? = null
        var _description: String? = null
        var _url: String? = null
        var _radioPhotoAssets: ProgramDetails.RadioPhotoAssets? = null
        var _coreBroadcasters: List<ProgramDetails.CoreBroadcaster>? = null
        var _radioPresenters: List<ProgramDetails.RadioPresenter>? = null
        while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            // Any index outside 0..8 ends the object and builds the result. id, slug, name,
            // description and both lists are force-unwrapped, so a response lacking any of them
            // throws NullPointerException. mid, url and radio_photo_assets may stay null.
            when (index) {
                0 -> _id = b_2.a.b(reader, customScalarAdapters)
                1 -> _mid = b_2.i.b(reader, customScalarAdapters)
                2 -> _slug = b_2.a.b(reader, customScalarAdapters)
                3 -> _name = b_2.a.b(reader, customScalarAdapters)
                4 -> _description = b_2.a.b(reader, customScalarAdapters)
                5 -> _url = b_2.i.b(reader, customScalarAdapters)
                6 -> _radioPhotoAssets = b_2.b(b_2.d(RadioPhotoAssetsAdapter)).b(reader, customScalarAdapters)
                7 -> _coreBroadcasters = b_2.a(b_2.d(CoreBroadcasterAdapter)).b(reader, customScalarAdapters)
                8 -> _radioPresenters = b_2.a(b_2.d(RadioPresenterAdapter)).b(reader, customScalarAdapters)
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
     * Keys are written in RESPONSE_NAMES order, so b can read the output straight back.
     */
    override fun a(writer: d_2, customScalarAdapters: CustomScalarAdapters, value: ProgramDetails) {
        writer.n("id")
        b_2.a.a(writer, customScalarAdapters, value.id)
        writer.n("mid")
        b_2.i.a(writer, customScalarAdapters, value.mid)
        writer.n("slug")
        b_2.a.a(writer, customScalarAdapters, value.slug)
        writer.n("name")
        b_2.a.a(writer, customScalarAdapters, value.name)
        writer.n("description")
        b_2.a.a(writer, customScalarAdapters, value.description)
        writer.n("url")
        b_2.i.a(writer, customScalarAdapters, value.url)
        writer.n("radio_photo_assets")
        b_2.b(b_2.d(RadioPhotoAssetsAdapter)).a(writer, customScalarAdapters, value.radioPhotoAssets)
        writer.n("core_broadcasters")
        b_2.a(b_2.d(CoreBroadcasterAdapter)).d(writer, customScalarAdapters, value.coreBroadcasters)
        writer.n("radio_presenters")
        b_2.a(b_2.d(RadioPresenterAdapter)).d(writer, customScalarAdapters, value.radioPresenters)
    }
}
