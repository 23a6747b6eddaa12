/*
 * Holds seventeen views of a concert detail's facts block under one LinearLayout root: seven
 * LinearLayout containers and ten TextViews. bind looks them up one by one in a fixed order, stops
 * at the first view that is missing and throws a NullPointerException naming its id, so a binding
 * exists only when every view was found. FragmentClassicalConcertDetailBinding builds it from its
 * concert_toolbar_header view and keeps it as toolbarHeader.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The concert detail's facts: recording date, broadcasters, composers, performers, eras and venue.
 */
public final class ConcertDetailInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found among rootView's descendants, never rootView itself, so info is a separate container
     * even though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout info;

    @NonNull
    public final LinearLayout rowSix;

    @NonNull
    public final TextView valueSeven;

    @NonNull
    public final LinearLayout broadcastersGroup;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout composersGroup;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final LinearLayout performersGroup;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final LinearLayout erasGroup;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final LinearLayout venueGroup;

    @NonNull
    public final TextView valueNine;

    /**
     * Only stores references; all checking happens in bind. Because the constructor is private,
     * bind is the only way to get an instance.
     */
    private ConcertDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout info, @NonNull LinearLayout rowSix, @NonNull TextView valueSeven, @NonNull LinearLayout broadcastersGroup, @NonNull TextView valueOne, @NonNull TextView titleView, @NonNull LinearLayout composersGroup, @NonNull TextView labelTwo, @NonNull TextView valueTwo, @NonNull LinearLayout performersGroup, @NonNull TextView valueSix, @NonNull TextView valueFive, @NonNull LinearLayout erasGroup, @NonNull TextView valueFour, @NonNull TextView valueThree, @NonNull LinearLayout venueGroup, @NonNull TextView valueNine) {
        this.rootView = rootView;
        this.info = info;
        this.rowSix = rowSix;
        this.valueSeven = valueSeven;
        this.broadcastersGroup = broadcastersGroup;
        this.valueOne = valueOne;
        this.titleView = titleView;
        this.composersGroup = composersGroup;
        this.labelTwo = labelTwo;
        this.valueTwo = valueTwo;
        this.performersGroup = performersGroup;
        this.valueSix = valueSix;
        this.valueFive = valueFive;
        this.erasGroup = erasGroup;
        this.valueFour = valueFour;
        this.valueThree = valueThree;
        this.venueGroup = venueGroup;
        this.valueNine = valueNine;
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
    public static ConcertDetailInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after the block can still read the id
        // whose lookup failed.
        int id;
        missingId:
        {
            // The lookup order, not the field order, decides which id is reported when several
            // views are missing. For example, a layout lacking both concert_info and
            // concert_value_nine reports concert_info, because concert_info is tried first.
            id = nl.obleria.npo.R.id.concert_info;
            LinearLayout info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_row_six;
            LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
            if (rowSix == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_seven;
            TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
            if (valueSeven == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_broadcasters_group;
            LinearLayout broadcastersGroup = ViewBindings.findChildViewById(rootView, id);
            if (broadcastersGroup == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_one;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            // Each step overwrites id before its lookup, so id always matches the view just tried,
            // whatever its type.
            id = nl.obleria.npo.R.id.concert_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_composers_group;
            LinearLayout composersGroup = ViewBindings.findChildViewById(rootView, id);
            if (composersGroup == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_two;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_performers_group;
            LinearLayout performersGroup = ViewBindings.findChildViewById(rootView, id);
            if (performersGroup == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_six;
            TextView valueSix = ViewBindings.findChildViewById(rootView, id);
            if (valueSix == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_five;
            TextView valueFive = ViewBindings.findChildViewById(rootView, id);
            if (valueFive == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_eras_group;
            LinearLayout erasGroup = ViewBindings.findChildViewById(rootView, id);
            if (erasGroup == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_four;
            TextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_value_three;
            TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_venue_group;
            LinearLayout venueGroup = ViewBindings.findChildViewById(rootView, id);
            if (venueGroup == null) {
                break missingId;
            }

            // This is the last lookup. If only this one fails, the sixteen views found before it
            // are dropped and nothing is built.
            id = nl.obleria.npo.R.id.concert_value_nine;
            TextView valueNine = ViewBindings.findChildViewById(rootView, id);
            if (valueNine == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order exactly. Many of them
            // share a type, so a swapped pair would still compile but bind the wrong views to the
            // fields.
            return new ConcertDetailInfoBinding((LinearLayout) rootView, info, rowSix, valueSeven, broadcastersGroup, valueOne, titleView, composersGroup, labelTwo, valueTwo, performersGroup, valueSix, valueFive, erasGroup, valueFour, valueThree, venueGroup, valueNine);
        }
        // getResourceName returns the package-qualified name in the form package:id/name, so the
        // message names the full resource rather than the bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
