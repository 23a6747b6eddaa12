/*
 * Enumerates two origins, CLIENT and SERVER, in that order.
 */
package nl.obleria.npo.domain.model

enum class Origin {
    CLIENT,
    SERVER;
}
