/*
 * Dark-theme choice: AUTOMATIC, or forced ON or OFF.
 */
package nl.obleria.npo.domain.model

enum class DarkThemeOption {
    AUTOMATIC,
    ON,
    OFF
}
