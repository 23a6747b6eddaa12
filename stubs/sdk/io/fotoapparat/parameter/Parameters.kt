// Stand-in for Fotoapparat's camera parameters (not served by Maven Central): flash modes, lens
// positions, picture sizes and the preview's scale type.
package io.fotoapparat.parameter

enum class Flash { Off, On }

enum class LensPosition { Back, Front }

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
}

enum class ScaleType { CenterCrop }
