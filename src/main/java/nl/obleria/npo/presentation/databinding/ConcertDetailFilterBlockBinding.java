/*
 * Holds the two text views of a concert detail's duration block, a label and its value, under a
 * LinearLayout root. FragmentClassicalConcertDetailBinding builds it from its concert_filter_block
 * view. bind either returns a binding with both views or throws a NullPointerException naming the
 * first id it could not find.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The concert detail's total duration: a label and its value.
 */
public final class ConcertDetailFilterBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView titleText;

    private ConcertDetailFilterBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView valueText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.valueText = valueText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id below rootView; the first one missing is named in the
     * exception.
     */
    @NonNull
    public static ConcertDetailFilterBlockBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The value view is looked up before the title view, so when both are missing the
            // exception names concert_value_text.
            id = nl.obleria.npo.R.id.concert_value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeeded; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new ConcertDetailFilterBlockBinding((LinearLayout) rootView, valueText, titleText);
        }
        // Reached only through a break; id is the resource id whose lookup returned null, turned
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
