/*
 * Configures a JSON builder to use the serializers module exposed by OfflineStateCalculator,
 * replacing any module already set on it.
 */
package nl.telmelia.player.library.storage

import kotlinx.serialization.json.JsonBuilder
import offline.OfflineStateCalculator

internal object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.serializersModule = OfflineStateCalculator.serializersModule
    }
}
