/*
 * Fetches page 1 of the concerts, with at most LIMIT of them and featured or not, and exposes the
 * result's data as LiveData.
 */
package nl.obleria.npo.presentation.classical.concert.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import classical.GetClassicalConcertsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.obleria.npo.domain.model.ClassicalConcert

/**
 * The classical channel's concerts, loaded once; a failed request gives none.
 */
@HiltViewModel
class ConcertsViewModel @Inject constructor(
    getClassicalConcerts: GetClassicalConcertsUseCase
) : ViewModel() {
    /**
     * The builder runs once the LiveData is first observed. After it has emitted, it does not run
     * again for this view model.
     */
    val concerts: LiveData<List<ClassicalConcert>> = liveData { emit(getClassicalConcerts(LIMIT, 1, featuredOnly = false).data) }

    private companion object {
        const val LIMIT = 100
    }
}
