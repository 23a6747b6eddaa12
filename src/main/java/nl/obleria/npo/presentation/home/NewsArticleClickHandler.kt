/*
 * Opens a tapped news article, preferring its app URL and falling back to its plain URL. It then
 * reports the title, using an empty string when the title is missing.
 */
package nl.obleria.npo.presentation.home

import app.extensions.openUrl
import nl.obleria.npo.domain.model.NewsArticle

internal class NewsArticleClickHandler(private val fragment: HomeFragment) : (NewsArticle) -> Unit {
    override fun invoke(newsArticle: NewsArticle) {
        val url = newsArticle.appUrl ?: newsArticle.url
        fragment.context?.openUrl(url)
        fragment.homeViewModel.onNewsArticleClicked(newsArticle.title ?: "")
    }
}
