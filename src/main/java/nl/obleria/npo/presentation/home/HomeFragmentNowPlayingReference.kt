/*
 * Acts as a function reference to HomeFragment's updateNowPlaying, forwarding each NowPlayingItem
 * given to invoke to the receiver fragment.
 */
package nl.obleria.npo.presentation.home

import kotlin.jvm.internal.FunctionReferenceImpl
import nl.obleria.npo.domain.model.NowPlayingItem

internal class HomeFragmentNowPlayingReference(
    receiver: Any
) : (NowPlayingItem) -> Unit, FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "updateNowPlaying", "updateNowPlaying(Lnl/obleria/npo/domain/model/NowPlayingItem;)V", 0) {
    fun forwardNowPlaying(item: NowPlayingItem) {
        // The receiver must be a HomeFragment, or the cast throws.
        HomeFragment.updateNowPlaying(receiver as HomeFragment, item)
    }
    override fun invoke(p1: NowPlayingItem) {
        forwardNowPlaying(p1)
    }
}
