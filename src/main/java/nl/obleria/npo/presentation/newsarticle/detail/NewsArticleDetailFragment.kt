/*
 * Reads the article from the fragment arguments and fills the header toolbar and four views from
 * it. Every field is read null-safely, so an arguments bundle without the article leaves the text
 * views empty instead of failing.
 */
package nl.obleria.npo.presentation.newsarticle.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.extensions.loadImageFromUrl
import app.time.DateFormats
import app.ui.binding.HeaderToolbarBinding
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.presentation.base.BaseFragment

/**
 * One news article, handed in whole by the action that opens it: its image, category and date,
 * title and text.
 */
class NewsArticleDetailFragment : BaseFragment(R.layout.fragment_news_article_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val article = BundleCompat.getSerializable(requireArguments(), ARG_ARTICLE, NewsArticle::class.java)
        val header = HeaderToolbarBinding.bind(view.requireViewById(R.id.article_header))
        header.title.setText(R.string.news_title)
        setActionBar(header.toolbar)
        applyToolbarStyle(header.toolbar, header.toolbarBackground)

        view.requireViewById<ImageView>(R.id.article_image).loadImageFromUrl(article?.imageUrl)
        // Only the parts that are present are joined, so a missing category or date drops its
        // separator too; a category with no date gives just the category name.
        view.requireViewById<TextView>(R.id.article_info).text =
            listOfNotNull(article?.categories?.name, article?.publishedAt?.format(DateFormats.dateFormatter()))
                .joinToString(" · ")
        view.requireViewById<TextView>(R.id.article_title).text = article?.title
        // The summary wins over the description; the description shows only when the summary is
        // null, not when it is empty.
        view.requireViewById<TextView>(R.id.article_text).text = article?.summary ?: article?.description
    }

    companion object {
        const val ARG_ARTICLE = "article"
    }
}
