package nl.telmelia.player.library.cleanup

import disposal.Disposable

/**
 * Disposes [disposable] when invoked, for runSafely.
 */
internal class DisposeWrapper(private val disposable: Disposable) : () -> Unit {
    override fun invoke() = disposable.dispose()
}
