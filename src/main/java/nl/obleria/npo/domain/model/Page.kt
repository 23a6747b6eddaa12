/*
 * Pairs each Page entry with a fixed string held in `value`.
 */
package nl.obleria.npo.domain.model

enum class Page(
    val value: String
) {
    INDEX("index"),
    HOME("home"),
    MESSENGER_REGISTER("inloggen"),
    MESSENGER_PROFILE("instellingen"),
    MESSENGER_NPO_ID_ACCOUNT("profiel"),
    EDIT("wijzigen"),
    ;
}
