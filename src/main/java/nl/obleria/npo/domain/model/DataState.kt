/*
 * Five load stages, with EMPTY and ERROR kept apart from SUCCESS.
 */
package nl.obleria.npo.domain.model

enum class DataState {
    INITIAL,
    LOADING,
    EMPTY,
    SUCCESS,
    ERROR
}
