package nl.obleria.npo.presentation.eventbanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.EventBanner
import nl.obleria.npo.domain.usecase.eventbanner.GetChartEventBannerUseCase
import nl.obleria.npo.domain.usecase.eventbanner.GetHomeEventBannersUseCase
import nl.obleria.npo.domain.usecase.eventbanner.GetMoreMenuEventBannerUseCase

/**
 * The event banners the screens show. Scoped to the activity, so home and the more menu share the
 * last loaded banners.
 */
@HiltViewModel
class EventBannerViewModel @Inject constructor(
    private val getHomeEventBanners: GetHomeEventBannersUseCase,
    private val getMoreMenuEventBanner: GetMoreMenuEventBannerUseCase,
    private val getChartEventBanner: GetChartEventBannerUseCase
) : ViewModel() {
    private val eventBannersData = MutableLiveData<List<EventBanner>>()
    private val eventBannerData = MutableLiveData<EventBanner?>()

    /**
     * The home page's banners; has no value until the first refresh ends.
     */
    val eventBanners: LiveData<List<EventBanner>> = eventBannersData

    /**
     * The more menu's banner, or null when none is flagged for the menu.
     */
    val eventBanner: LiveData<EventBanner?> = eventBannerData

    /**
     * Loads the home page's banners again. A failed request gives an empty list.
     */
    fun refresh() {
        viewModelScope.launch {
            eventBannersData.value = getHomeEventBanners()
        }
    }

    private val chartEventBannerData = MutableLiveData<EventBanner?>()

    /**
     * The chart's banner (its headline holds the chart's id); has no value until load ends.
     */
    fun eventBanner(): LiveData<EventBanner?> = chartEventBannerData

    /**
     * Loads the banner whose headline is a chart; null when there is none.
     */
    fun load() {
        viewModelScope.launch {
            chartEventBannerData.value = getChartEventBanner()
        }
    }

    fun loadEventBanner() {
        viewModelScope.launch {
            eventBannerData.value = getMoreMenuEventBanner()
        }
    }
}
