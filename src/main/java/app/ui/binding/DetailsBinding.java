/*
 * Binds a details screen rooted in a ConstraintLayout. The screen holds an included title bar, a
 * heading, a card, an image and a series of numbered value text views, several grouped in row
 * layouts and some paired with unit text views. bind resolves the title bar first and wraps it in
 * TitleBarBinding. It then looks up every other child by resource ID in a fixed order, stopping at
 * the first one that is absent. The private constructor only stores the found views, so a built
 * instance has every field set and keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

/**
 * Each public field refers to a view inside the hierarchy handed to bind. All fields are final and
 * set once in the constructor.
 */
public final class DetailsBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the included title bar, built from the view that has ID title_bar.
     */
    @NonNull
    public final TitleBarBinding includedHeader;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout firstRow;

    /**
     * Found by its own ID anywhere under the root, not specifically inside firstRow. The binding
     * never checks which row actually contains it.
     */
    @NonNull
    public final TextView firstValue;

    @NonNull
    public final TextView firstUnit;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final TextView secondValue;

    /**
     * A descendant found through details_card, distinct from the ConstraintLayout root.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView thirdValue;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final TextView fourthValue;

    @NonNull
    public final TextView fourthUnit;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final TextView fifthValue;

    @NonNull
    public final TextView fifthUnit;

    @NonNull
    public final LinearLayout sixthRow;

    @NonNull
    public final TextView sixthValue;

    @NonNull
    public final TextView sixthUnit;

    @NonNull
    public final LinearLayout seventhRow;

    @NonNull
    public final TextView seventhValue;

    @NonNull
    public final ImageView imageView;

    /**
     * Looked up under ResourceIds.title_text, not under a details_ ID like its neighbours.
     */
    @NonNull
    public final TextView eighthValue;

    @NonNull
    public final TextView ninthValue;

    /**
     * Looked up under ResourceIds.subtitle_text, not under a details_ ID.
     */
    @NonNull
    public final TextView tenthValue;

    @NonNull
    public final LinearLayout tenthRow;

    /**
     * Arguments follow the same order as the lookups in bind, with rootView placed first. Keep the
     * two in step when adding a view: many parameters share a type, so a swapped pair would still
     * compile.
     */
    private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding includedHeader,
            @NonNull TextView titleText, @NonNull LinearLayout firstRow, @NonNull TextView firstValue,
            @NonNull TextView firstUnit, @NonNull LinearLayout secondRow, @NonNull TextView secondValue,
            @NonNull CardView cardView, @NonNull TextView thirdValue, @NonNull LinearLayout thirdRow,
            @NonNull TextView fourthValue, @NonNull TextView fourthUnit, @NonNull LinearLayout fifthRow,
            @NonNull TextView fifthValue, @NonNull TextView fifthUnit, @NonNull LinearLayout sixthRow,
            @NonNull TextView sixthValue, @NonNull TextView sixthUnit, @NonNull LinearLayout seventhRow,
            @NonNull TextView seventhValue, @NonNull ImageView imageView, @NonNull TextView eighthValue,
            @NonNull TextView ninthValue, @NonNull TextView tenthValue, @NonNull LinearLayout tenthRow) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.firstValue = firstValue;
        this.firstUnit = firstUnit;
        this.secondRow = secondRow;
        this.secondValue = secondValue;
        this.cardView = cardView;
        this.thirdValue = thirdValue;
        this.thirdRow = thirdRow;
        this.fourthValue = fourthValue;
        this.fourthUnit = fourthUnit;
        this.fifthRow = fifthRow;
        this.fifthValue = fifthValue;
        this.fifthUnit = fifthUnit;
        this.sixthRow = sixthRow;
        this.sixthValue = sixthValue;
        this.sixthUnit = sixthUnit;
        this.seventhRow = seventhRow;
        this.seventhValue = seventhValue;
        this.imageView = imageView;
        this.eighthValue = eighthValue;
        this.ninthValue = ninthValue;
        this.tenthValue = tenthValue;
        this.tenthRow = tenthRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only factory. It validates every required view before constructing, so a returned
     * binding never holds null.
     */
    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // Breaking out of this block skips the return and falls through to the error report, with
        // id holding the lookup that failed.
        missingId:
        {
            id = ResourceIds.title_bar;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // The header is bound before every other lookup, and any error from
            // TitleBarBinding.bind is not caught here. Such an error therefore takes precedence
            // over a missing details view.
            TitleBarBinding includedHeaderBinding = TitleBarBinding.bind(includedHeader);

            id = ResourceIds.details_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.details_first_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ResourceIds.details_first_value;
            TextView firstValue = ViewBindings.findChildViewById(rootView, id);
            if (firstValue == null) {
                break missingId;
            }

            id = ResourceIds.details_first_unit;
            TextView firstUnit = ViewBindings.findChildViewById(rootView, id);
            if (firstUnit == null) {
                break missingId;
            }

            id = ResourceIds.details_second_row;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ResourceIds.details_second_value;
            TextView secondValue = ViewBindings.findChildViewById(rootView, id);
            if (secondValue == null) {
                break missingId;
            }

            id = ResourceIds.details_card;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // thirdValue is resolved before thirdRow, unlike the first and second rows. The order
            // only decides which ID gets reported when several are absent.
            id = ResourceIds.details_third_value;
            TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
            if (thirdValue == null) {
                break missingId;
            }

            id = ResourceIds.details_third_row;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = ResourceIds.details_fourth_value;
            TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
            if (fourthValue == null) {
                break missingId;
            }

            id = ResourceIds.details_fourth_unit;
            TextView fourthUnit = ViewBindings.findChildViewById(rootView, id);
            if (fourthUnit == null) {
                break missingId;
            }

            id = ResourceIds.details_fifth_row;
            LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
            if (fifthRow == null) {
                break missingId;
            }

            id = ResourceIds.details_fifth_value;
            TextView fifthValue = ViewBindings.findChildViewById(rootView, id);
            if (fifthValue == null) {
                break missingId;
            }

            id = ResourceIds.details_fifth_unit;
            TextView fifthUnit = ViewBindings.findChildViewById(rootView, id);
            if (fifthUnit == null) {
                break missingId;
            }

            id = ResourceIds.details_sixth_row;
            LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
            if (sixthRow == null) {
                break missingId;
            }

            id = ResourceIds.details_sixth_value;
            TextView sixthValue = ViewBindings.findChildViewById(rootView, id);
            if (sixthValue == null) {
                break missingId;
            }

            id = ResourceIds.details_sixth_unit;
            TextView sixthUnit = ViewBindings.findChildViewById(rootView, id);
            if (sixthUnit == null) {
                break missingId;
            }

            id = ResourceIds.details_seventh_row;
            LinearLayout seventhRow = ViewBindings.findChildViewById(rootView, id);
            if (seventhRow == null) {
                break missingId;
            }

            id = ResourceIds.details_seventh_value;
            TextView seventhValue = ViewBindings.findChildViewById(rootView, id);
            if (seventhValue == null) {
                break missingId;
            }

            id = ResourceIds.details_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // eighthValue uses the generic title_text ID. A layout change that drops or renames
            // that ID fails here.
            id = ResourceIds.title_text;
            TextView eighthValue = ViewBindings.findChildViewById(rootView, id);
            if (eighthValue == null) {
                break missingId;
            }

            id = ResourceIds.details_ninth_value;
            TextView ninthValue = ViewBindings.findChildViewById(rootView, id);
            if (ninthValue == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            TextView tenthValue = ViewBindings.findChildViewById(rootView, id);
            if (tenthValue == null) {
                break missingId;
            }

            id = ResourceIds.details_tenth_row;
            LinearLayout tenthRow = ViewBindings.findChildViewById(rootView, id);
            if (tenthRow == null) {
                break missingId;
            }

            // The root cast runs only after every lookup has passed. A root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new DetailsBinding((ConstraintLayout) rootView, includedHeaderBinding, titleText, firstRow,
                    firstValue, firstUnit, secondRow, secondValue, cardView, thirdValue, thirdRow, fourthValue,
                    fourthUnit, fifthRow, fifthValue, fifthUnit, sixthRow, sixthValue, sixthUnit, seventhRow,
                    seventhValue, imageView, eighthValue, ninthValue, tenthValue, tenthRow);
        }
        // Example: if every view through details_sixth_unit is found but details_seventh_row is
        // absent, id equals ResourceIds.details_seventh_row here. The later IDs are never checked,
        // even if they are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
