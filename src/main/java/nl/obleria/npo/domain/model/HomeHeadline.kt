package nl.obleria.npo.domain.model

/**
 * An item of the headlines row on the home screen.
 */
interface HomeHeadline
