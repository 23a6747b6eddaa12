// Stand-in for Fotoapparat's camera configuration (not served by Maven Central): the flash mode and
// the picture size, each a selector over what the lens offers.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.off

data class CameraConfiguration(
    val flashMode: FlashSelector = off(),
    val pictureResolution: ResolutionSelector = { maxByOrNull { it.area } },
) {
    companion object {
        fun default() = CameraConfiguration()
    }
}
