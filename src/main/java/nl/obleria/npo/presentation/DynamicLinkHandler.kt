/*
 * Handles a pending dynamic link by first forwarding any "identifier" intent extra to the main
 * view model, then opening the link as a dynamic-link deep link.
 */
package nl.obleria.npo.presentation

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import android.content.Intent
import nl.obleria.npo.presentation.util.DeepLinkUtil

class DynamicLinkHandler(val intent: Intent, val activity: MainActivity) : (PendingDynamicLinkData?) -> Unit {
    fun handleDynamicLink(pendingDynamicLinkData: PendingDynamicLinkData?): Unit {
        // Both steps are independent: a missing extra or null link data skips only its own step.
        intent.getStringExtra("identifier")?.also {
            activity.mainViewModel.handleIdentifier(it)
        }

        pendingDynamicLinkData?.link?.also {
            activity.handleDeepLink(DeepLinkUtil.DeepLink(it, DeepLinkUtil.DeepLinkType.DYNAMIC_LINK))
        }
    }

    override fun invoke(p1: PendingDynamicLinkData?) {
        handleDynamicLink(p1)
    }
}
