/*
 * Holds typed references to the views of a classical performance bottom sheet: a nested header
 * binding, an image and four text views. bind is the only way to build one. It looks each view up
 * by id below the given root and binds the header through BottomSheetHeaderBinding.bind. It
 * returns a binding only when every view is present, and getRoot gives back the root that was
 * passed in.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The classical performance sheet (bottom_sheet_classical_performance): header, image and the performance's texts.
 */
public final class BottomSheetClassicalPerformanceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BottomSheetHeaderBinding includedHeader;

    public final ImageView image;

    public final TextView title;

    public final TextView composers;

    public final TextView venue;

    public final TextView duration;

    private BottomSheetClassicalPerformanceBinding(@NonNull LinearLayout rootView,
            @NonNull BottomSheetHeaderBinding includedHeader,
            @NonNull ImageView image,
            @NonNull TextView title,
            @NonNull TextView composers,
            @NonNull TextView venue,
            @NonNull TextView duration) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.image = image;
        this.title = title;
        this.composers = composers;
        this.venue = venue;
        this.duration = duration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static BottomSheetClassicalPerformanceBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left by break with id still set to the lookup that returned null.
        // The six lookups run in field order, so that id is the first absent one.
        missingId:
        {
            id = nl.obleria.npo.R.id.included_header;
            View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (includedHeaderView == null) {
                break missingId;
            }
            // The header is bound as soon as it is found, so a view missing inside the header
            // throws from BottomSheetHeaderBinding.bind before the image or any text is looked up.
            BottomSheetHeaderBinding includedHeader = BottomSheetHeaderBinding.bind(includedHeaderView);

            id = nl.obleria.npo.R.id.image;
            // The generic lookup is assigned straight to ImageView, so a view of another type with
            // this id throws ClassCastException rather than reaching the null check.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.composers;
            TextView composers = ViewBindings.findChildViewById(rootView, id);
            if (composers == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.venue;
            TextView venue = ViewBindings.findChildViewById(rootView, id);
            if (venue == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child was found, so a root of
            // another type fails here with ClassCastException.
            return new BottomSheetClassicalPerformanceBinding((LinearLayout) rootView, includedHeader, image, title, composers, venue, duration);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and it throws Resources.NotFoundException itself if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
