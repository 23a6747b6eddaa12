/*
 * Models one answer with an id and text; its percentage may be null.
 */
package nl.obleria.npo.domain.model

data class AnswerContent(val id: String, val text: String, val percentage: Float?)
