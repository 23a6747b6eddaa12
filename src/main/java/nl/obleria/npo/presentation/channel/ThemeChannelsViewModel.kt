/*
 * Loads theme channels once, when the view model is created, and exposes them as LiveData that
 * starts empty.
 */
package nl.obleria.npo.presentation.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.Channel
import usecase.GetThemeChannelsWithActiveState

@HiltViewModel
class ThemeChannelsViewModel @Inject constructor(
     private val getThemeChannelsWithActiveState: GetThemeChannelsWithActiveState
) : ViewModel() {
    /**
     * Observers see an empty list until the load finishes.
     */
    private val activeState = MutableLiveData<List<Channel>>(emptyList())

    init {
        viewModelScope.launch {
            // postValue hands the value to the main thread.
            activeState.postValue(
                getThemeChannelsWithActiveState()
            )
        }
    }

    /**
     * Exposes the same mutable instance.
     */
    val channels: MutableLiveData<List<Channel>>
        get() = activeState
}
