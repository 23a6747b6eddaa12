// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which no
// reachable registry serves. Only the members the app calls; no server is reached, so the link of
// an intent is its data URI as it came.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** The link the app was opened with. */
class PendingDynamicLinkData internal constructor(val link: Uri?)

class FirebaseDynamicLinks private constructor() {
    /** The intent's link; the task answers null when the intent carries none. */
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent.data?.let { PendingDynamicLinkData(it) })

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = FirebaseDynamicLinks()
    }
}
