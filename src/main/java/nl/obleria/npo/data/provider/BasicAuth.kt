package nl.obleria.npo.data.provider

import javax.inject.Inject

/**
 * The HTTP basic authentication of the news article pages, which NewsArticleViewModel holds for
 * its article. Nothing reads credentials from it yet, so it carries none.
 */
class BasicAuth @Inject constructor()
