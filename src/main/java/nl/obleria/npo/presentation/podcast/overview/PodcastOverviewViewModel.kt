/*
 * selectedCategory drives podcasts. Each value set there, including the same value set again by
 * refresh, starts a new request for up to 50 podcasts of that category, ordered by the Popular
 * sort option. categories is loaded once, at creation, with an entry of null id and name put
 * first. Slug and title both come from the saved state, so the screen can open on a given
 * category. The title lives in categoryFilter, which changes only through setCategoryFilter.
 */
package nl.obleria.npo.presentation.podcast.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.PodcastCategory
import nl.obleria.npo.domain.model.SortOption
import podcast.GetPodcastCategoriesUseCase
import podcast.GetPodcastsForCategoryUseCase

/**
 * The podcasts overview, most popular first, of the category the screen was opened with
 * (categorySlug, categoryTitle) or that the filter sheet picks; the sheet's first entry, without a
 * name, stands for all podcasts.
 */
@HiltViewModel
class PodcastOverviewViewModel @Inject constructor(
    private val getPodcastsForCategory: GetPodcastsForCategoryUseCase,
    private val getPodcastCategories: GetPodcastCategoriesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val categories = MutableLiveData<List<PodcastCategory>>()
    /**
     * Without a slug this is null, and null is then passed to the podcasts lookup as the category.
     */
    private val selectedCategory = MutableLiveData(savedStateHandle.get<String>(ARG_CATEGORY_SLUG))

    /**
     * The name of the category shown; empty for all podcasts.
     */
    val categoryFilter = MutableLiveData(savedStateHandle.get<String>(ARG_CATEGORY_TITLE).orEmpty())

    val podcasts: LiveData<DataContainer<List<Podcast>>> = selectedCategory.switchMap { category ->
        liveData {
            emit(getPodcastsForCategory(category, SortOption.Popular.orderBy, SortOption.Popular.orderDirection, LIMIT))
        }
    }

    init {
        viewModelScope.launch {
            // The null entry comes first. Selecting it sets selectedCategory to null, the same as
            // opening the screen without a slug.
            categories.value = listOf(PodcastCategory(null, null)) + getPodcastCategories(null).data
        }
    }

    fun categories(): LiveData<List<PodcastCategory>> = categories

    fun selectCategory(category: PodcastCategory) {
        // Only the id is kept here; the shown name changes only through setCategoryFilter.
        selectedCategory.value = category.id
    }

    fun refresh() {
        // Setting the current value again makes switchMap run the request again with the same
        // category.
        selectedCategory.value = selectedCategory.value
    }

    fun setCategoryFilter(name: String) {
        categoryFilter.value = name
    }

    companion object {
        const val ARG_CATEGORY_SLUG = "categorySlug"
        const val ARG_CATEGORY_TITLE = "categoryTitle"
        private const val LIMIT = 50
    }
}
