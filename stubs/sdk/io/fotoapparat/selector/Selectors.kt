// Stand-in for Fotoapparat's selectors (not served by Maven Central): each picks one of the values a
// lens offers, or none.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution

typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

fun off(): FlashSelector = { firstOrNull { it == Flash.Off } }

fun on(): FlashSelector = { firstOrNull { it == Flash.On } }

fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }

fun front(): LensPositionSelector = { firstOrNull { it == LensPosition.Front } }
