/*
 * Creates a fresh ConverterFactory on every invocation, with no arguments.
 */
package nl.telmelia.player.library.provider

import converter.ConverterFactory

internal object ConverterProvider : () -> Any {
    override fun invoke() = ConverterFactory()
}
