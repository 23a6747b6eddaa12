/*
 * Handles a tap on an event banner. A chart-type headline opens the chart detail screen, and any
 * other headline opens its URL. The tap is reported in both cases.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.fragment.findNavController
import app.extensions.openUrl
import nl.obleria.npo.domain.model.EventBanner
import nl.obleria.npo.presentation.extension.navigate

internal class EventBannerClickHandler(private val fragment: HomeFragment) : (EventBanner) -> Unit {
    override fun invoke(item: EventBanner) {
        // A null headline skips this branch, and the URL branch then does nothing either.
        if (item.headline?.typename == "cms_app_headline_chart") {
            navigate(fragment.findNavController(), HomeDirections.chartDetail())
        } else {
            item.headline?.url?.let { url ->
                fragment.context?.openUrl(url)
            }
        }
        // Missing title or type are reported as empty strings.
        fragment.homeViewModel.onEventBannerClicked(item.title ?: "", item.headline?.typename ?: "")
    }
}
