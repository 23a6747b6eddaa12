/*
 * Launches the link through the navigation controller's context. It has no fallback URL and
 * reports nothing.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.NavController
import app.extensions.openUrl
import nl.obleria.npo.domain.model.NewsArticle

/**
 * Opens the app URL of a [NewsArticle].
 */
internal class OpenNewsArticleHandler(private val navController: NavController) : (NewsArticle) -> Unit {
    override fun invoke(it: NewsArticle) {
        navController.context.openUrl(it.appUrl)
    }
}
