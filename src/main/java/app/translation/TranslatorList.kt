package app.translation

/**
 * Holder class for list of possible translators.
 */
class TranslatorList(val translators: List<*>)
