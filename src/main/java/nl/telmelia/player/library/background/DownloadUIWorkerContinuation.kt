/*
 * Holds the suspended state of DownloadUIWorker.performWork and resumes that method, passing
 * itself, whenever the coroutine continues.
 */
package nl.telmelia.player.library.background

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import nl.telmelia.player.library.data.player.ui.worker.DownloadUIWorker

class DownloadUIWorkerContinuation(
    val worker: DownloadUIWorker,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags this call as a resumption while leaving the lower label bits
        // intact.
        label = label or Int.MIN_VALUE
        return worker.performWork(this)
    }
}
