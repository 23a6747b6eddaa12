package nl.obleria.npo.domain.model

/**
 * An item of the news row on the home screen.
 */
interface HomeNewsArticle
