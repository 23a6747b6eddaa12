/*
 * Maps a nullable Int to LiveData that follows the activity's navigation history, switching to
 * whatever HistoryObserver builds from that Int and the newest history item.
 */
package nl.obleria.npo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

internal class MiniPlayerControlsSwitch(private val activity: MainActivity) : (Int?) -> LiveData<*> {
    override fun invoke(integer: Int?): LiveData<*> {
        val navigationHistoryLiveData = activity.navigationHistory
        return navigationHistoryLiveData.switchMap { secondPageHistoryItem ->
            HistoryObserver(activity, integer)(secondPageHistoryItem)
        }
    }
}
