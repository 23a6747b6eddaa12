/*
 * Asks the fragment's home view model to refresh whenever the callback is invoked.
 */
package nl.obleria.npo.presentation.home

internal class HomeFragmentRefreshCallback(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        HomeFragment.getHomeViewModel(fragment).refresh()
    }
}
