/*
 * Gives typed access to the track sheet's views, built only from an existing root through bind,
 * since no inflate is offered. The constructor casts that root to LinearLayout and finds each view
 * with ViewCompat.requireViewById. That call throws IllegalArgumentException when an id is absent,
 * so a layout missing any one of these views fails at bind time. The header is an included layout
 * and gets its own binding. Each classical field comes as a group view for the whole row plus the
 * TextView holding its value.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.databinding.BottomSheetHeaderBinding;

/**
 * A chart track's sheet (bottom_sheet_radio_track): header, cover, name and artist, summary and
 * one row for each classical field (composers, orchestras, conductors, performers, label and
 * label number), each with its value.
 */
public final class BottomSheetRadioTrackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BottomSheetHeaderBinding includedHeader;

    public final ImageView songImage;

    public final View tenthRow;

    public final TextView tenthValue;

    public final TextView subtitle;

    public final TextView summary;

    public final View composersGroup;

    public final TextView titleText;

    public final View orchestrasGroup;

    public final TextView fifthUnit;

    public final View conductorsGroup;

    public final TextView firstUnit;

    public final View performersGroup;

    public final TextView sixthUnit;

    public final View labelGroup;

    public final TextView thirdValue;

    public final View labelNumberGroup;

    public final TextView fourthUnit;

    private BottomSheetRadioTrackBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        // The included header's root is found by its include id and then bound by
        // BottomSheetHeaderBinding, so the header's own views resolve inside it.
        includedHeader = BottomSheetHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.included_header));
        songImage = ViewCompat.requireViewById(rootView, R.id.songImage);
        // The field names do not follow the ids: tenthRow is the track row, tenthValue the track
        // name and subtitle the artist.
        tenthRow = ViewCompat.requireViewById(rootView, R.id.trackRow);
        tenthValue = ViewCompat.requireViewById(rootView, R.id.trackName);
        subtitle = ViewCompat.requireViewById(rootView, R.id.trackArtist);
        summary = ViewCompat.requireViewById(rootView, R.id.trackSummary);
        composersGroup = ViewCompat.requireViewById(rootView, R.id.composersGroup);
        // In the same way titleText holds the composers value, fifthUnit orchestras, firstUnit
        // conductors, sixthUnit performers, thirdValue the label and fourthUnit the label number.
        titleText = ViewCompat.requireViewById(rootView, R.id.composersValue);
        orchestrasGroup = ViewCompat.requireViewById(rootView, R.id.orchestrasGroup);
        fifthUnit = ViewCompat.requireViewById(rootView, R.id.orchestrasValue);
        conductorsGroup = ViewCompat.requireViewById(rootView, R.id.conductorsGroup);
        firstUnit = ViewCompat.requireViewById(rootView, R.id.conductorsValue);
        performersGroup = ViewCompat.requireViewById(rootView, R.id.performersGroup);
        sixthUnit = ViewCompat.requireViewById(rootView, R.id.performersValue);
        labelGroup = ViewCompat.requireViewById(rootView, R.id.labelGroup);
        thirdValue = ViewCompat.requireViewById(rootView, R.id.labelValue);
        labelNumberGroup = ViewCompat.requireViewById(rootView, R.id.labelNumberGroup);
        fourthUnit = ViewCompat.requireViewById(rootView, R.id.labelNumberValue);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetRadioTrackBinding bind(@NonNull View rootView) {
        return new BottomSheetRadioTrackBinding(rootView);
    }
}
