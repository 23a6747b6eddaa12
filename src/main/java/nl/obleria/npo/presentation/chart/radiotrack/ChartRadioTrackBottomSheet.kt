/*
 * Shows details of one radio track from a chart in a bottom sheet and records a page load for it.
 * newInstance stores the track and chart title in the fragment arguments. Lazy properties read
 * them back the first time they are used. onViewCreated fills the views from the track, hiding
 * each optional row whose text is null or blank. It then reports the chart title, artist and track
 * name through the injected use case.
 */
package nl.obleria.npo.presentation.chart.radiotrack

import app.base.BaseBottomSheetFragment
import app.tracking.TrackPageLoadUseCase
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import databinding.BottomSheetRadioTrackBinding
import app.extensions.HtmlFormatter
import app.extensions.loadImageFromUrl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.obleria.npo.domain.model.RadioTrack
import nl.obleria.npo.presentation.util.viewBinding
import app.res.FeatureFlags
import res.LayoutIds as Layouts
import app.res.Strings
import analytics.PageContext as PageLoadEvent

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class ChartRadioTrackBottomSheet : Hilt_ChartRadioTrackBottomSheet() {

    private val layoutResId: Int = Layouts.bottomSheetRadioTrack

    private val binding by viewBinding(BottomSheetRadioTrackBinding::bind)

    @Inject
    lateinit var trackPageLoad: TrackPageLoadUseCase

    private val chartTitle: String? by lazy {
        arguments?.getString("chartTitle")
    }

    /**
     * On API 33 and up the typed getSerializable overload is used. Older versions use the untyped
     * one with a safe cast, so a wrong or missing value yields null instead of throwing.
     */
    private val radioTrack: RadioTrack? by lazy {
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("radioTrack", RadioTrack::class.java)
        } else {
            (arguments?.getSerializable("radioTrack") as? RadioTrack)
        }
    }

    private fun bindViews() {
        binding.includedHeader.closeButton.setOnClickListener(::onCloseClicked)
        binding.includedHeader.headerText.text = chartTitle

        binding.songImage.loadImageFromUrl(radioTrack?.coverURL)

        binding.tenthValue.text = radioTrack?.name

        // The artist line shows only when an artist is present and
        // FeatureFlags.hasShowArtistTitle() returns false. In that case the row's accessibility
        // text reads both title and artist, otherwise only the title.
        val hasArtisNames = !radioTrack?.artist.isNullOrBlank() && !FeatureFlags.hasShowArtistTitle()
        binding.subtitle.isVisible = hasArtisNames
        binding.subtitle.text = radioTrack?.artist
        binding.tenthRow.contentDescription = if (binding.subtitle.isVisible) {
            getString(Strings.titleAndArtistDescription, radioTrack?.name, radioTrack?.artist)
        } else {
            radioTrack?.name
        }

        binding.summary.isVisible = !radioTrack?.summary.isNullOrBlank()
        // The summary is run through prepare, then normalize, then set as HTML. The ?: "" only
        // satisfies the type, since this branch runs only for a non-blank summary.
        if (binding.summary.isVisible) {
            HtmlFormatter.setHtml(
                HtmlFormatter.normalize(HtmlFormatter.prepare(radioTrack?.summary ?: "")),
                binding.summary
            )
        }

        // Each classical field below follows one pattern. Its group shows only for non-blank text,
        // while its content description is filled whether or not the group is visible.
        binding.composersGroup.isVisible = !radioTrack?.classicalData?.composers.isNullOrBlank()
        binding.composersGroup.contentDescription =
            getString(Strings.composersDescription, radioTrack?.classicalData?.composers)
        binding.titleText.text = radioTrack?.classicalData?.composers

        binding.orchestrasGroup.isVisible = !radioTrack?.classicalData?.orchestras.isNullOrBlank()
        binding.orchestrasGroup.contentDescription =
            getString(Strings.orchestrasDescription, radioTrack?.classicalData?.orchestras)
        binding.fifthUnit.text = radioTrack?.classicalData?.orchestras

        binding.conductorsGroup.isVisible = !radioTrack?.classicalData?.conductors.isNullOrBlank()
        binding.conductorsGroup.contentDescription =
            getString(Strings.conductorsDescription, radioTrack?.classicalData?.conductors)
        binding.firstUnit.text = radioTrack?.classicalData?.conductors

        binding.performersGroup.isVisible = !radioTrack?.classicalData?.performers.isNullOrBlank()
        binding.performersGroup.contentDescription =
            getString(Strings.performersDescription, radioTrack?.classicalData?.performers)
        binding.sixthUnit.text = radioTrack?.classicalData?.performers

        binding.labelGroup.isVisible = !radioTrack?.classicalData?.label.isNullOrBlank()
        binding.labelGroup.contentDescription =
            getString(Strings.labelDescription, radioTrack?.classicalData?.label)
        binding.thirdValue.text = radioTrack?.classicalData?.label

        binding.labelNumberGroup.isVisible = !radioTrack?.classicalData?.labelNumber.isNullOrBlank()
        binding.labelNumberGroup.contentDescription =
            getString(Strings.labelNumberDescription, radioTrack?.classicalData?.labelNumber)
        binding.fourthUnit.text = radioTrack?.classicalData?.labelNumber
    }

    private fun onCloseClicked(view: View) = dismiss()

    private fun setupTracking() {
        // A null chart title, artist or name is sent as an empty string, so the event always
        // carries three values.
        pageTracker.track {
            trackPageLoad(
                PageLoadEvent.TrackInfo(
                    chartTitle ?: "",
                    radioTrack?.artist ?: "",
                    radioTrack?.name ?: ""
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before tracking starts, and both read the same lazily cached arguments.
        bindViews()
        setupTracking()
    }

    override val layoutId: Int get() {
        return layoutResId
    }

    companion object {
        /**
         * These keys must match the ones read by chartTitle and radioTrack. The track goes into
         * the bundle as a Serializable, matching the getSerializable reads.
         */
        fun newInstance(radioTrack: RadioTrack, chartTitle: String): ChartRadioTrackBottomSheet {
            return ChartRadioTrackBottomSheet().apply {
                arguments = bundleOf("radioTrack" to radioTrack, "chartTitle" to chartTitle)
            }
        }
    }
}
