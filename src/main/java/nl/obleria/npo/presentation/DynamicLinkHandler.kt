package nl.obleria.npo.presentation

import Q5.b_2
import android.content.Intent
import nl.obleria.npo.presentation.util.DeepLinkUtil

class DynamicLinkHandler(val intent: Intent, val activity: MainActivity) : (b_2?) -> Unit {
    /**
     * The intent's "identifier" extra is handled before the dynamic link; each step is skipped
     * when its value is null.
     */
    fun handleDynamicLink(pendingDynamicLinkData: b_2?): Unit {
        intent.getStringExtra("identifier")?.also {
            activity.mainViewModel.handleIdentifier(it)
        }

        pendingDynamicLinkData?.a()?.also {
            activity.handleDeepLink(DeepLinkUtil.DeepLink(it, DeepLinkUtil.DeepLinkType.DYNAMIC_LINK))
        }
    }

    override fun invoke(p1: b_2?) {
        handleDynamicLink(p1)
    }
}
