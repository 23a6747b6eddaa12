/*
 * Tells whether the refresh, prepend or append load state of a paging list is an error. The
 * matched state is used only for the null check.
 */
package app.player

import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates as PagingLoadStates

fun hasError(states: PagingLoadStates): Boolean {
    val state = when {
        states.refresh is LoadState.Error -> states.refresh
        states.prepend is LoadState.Error -> states.prepend
        states.append is LoadState.Error -> states.append
        else -> null
    }

    return state != null
}
