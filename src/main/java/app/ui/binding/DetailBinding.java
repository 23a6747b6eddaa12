package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.ResourceIds;

/**
 * Binding for a screen with an included header, seven buttons, a card and three text values. Only
 * bind is offered, so the caller supplies an inflated root that must be a ConstraintLayout.
 */
public final class DetailBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final HeaderBinding includedHeader;

    public final MaterialButton buttonOne;

    public final MaterialButton buttonTwo;

    public final MaterialButton buttonThree;

    public final MaterialButton buttonFour;

    public final MaterialButton buttonFive;

    public final MaterialButton buttonSix;

    public final MaterialButton buttonSeven;

    public final LinearLayout listLayout;

    public final CardView cardView;

    public final TextView titleText;

    public final CircularProgressIndicator progressIndicator;

    public final ImageView iconImage;

    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    private DetailBinding(ConstraintLayout rootView, HeaderBinding includedHeader,
            MaterialButton buttonOne, MaterialButton buttonTwo, MaterialButton buttonThree,
            MaterialButton buttonFour, MaterialButton buttonFive, MaterialButton buttonSix,
            MaterialButton buttonSeven, LinearLayout listLayout, CardView cardView,
            TextView titleText, CircularProgressIndicator progressIndicator, ImageView iconImage,
            TextView valueOne, TextView valueTwo, TextView valueThree) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.listLayout = listLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.progressIndicator = progressIndicator;
        this.iconImage = iconImage;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = ResourceIds.header;
            View includedHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Binding the header here means an exception from HeaderBinding.bind surfaces before
            // any button is checked.
            HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

            id = ResourceIds.button_one;
            MaterialButton buttonOne = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            // buttonTwo uses the main_option id and buttonFive uses extra_option. StatsBinding
            // casts views with those ids to LinearLayout, so each layout must use the type its own
            // binding expects.
            id = ResourceIds.main_option;
            MaterialButton buttonTwo = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = ResourceIds.button_three;
            MaterialButton buttonThree = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) {
                break missingId;
            }

            id = ResourceIds.button_four;
            MaterialButton buttonFour = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonFour == null) {
                break missingId;
            }

            id = ResourceIds.extra_option;
            MaterialButton buttonFive = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonFive == null) {
                break missingId;
            }

            id = ResourceIds.button_six;
            MaterialButton buttonSix = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonSix == null) {
                break missingId;
            }

            id = ResourceIds.button_seven;
            MaterialButton buttonSeven = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonSeven == null) {
                break missingId;
            }

            id = ResourceIds.list_layout;
            LinearLayout listLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.detail_card;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.detail_title;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.progress_indicator;
            // As elsewhere, the cast precedes the null check. An absent view yields null and the
            // missing-view exception, while a view of another type yields ClassCastException.
            CircularProgressIndicator progressIndicator =
                    (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ResourceIds.detail_icon;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The three values come from name_text, value_text and label_text. The field names do
            // not follow the ids, and name_text and label_text are shared with AvatarItemBinding.
            id = ResourceIds.name_text;
            TextView valueOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ResourceIds.value_text;
            TextView valueTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView valueThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            return new DetailBinding((ConstraintLayout) rootView, binding_includedHeader, buttonOne,
                    buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven,
                    listLayout, cardView, titleText, progressIndicator, iconImage, valueOne,
                    valueTwo, valueThree);
        }
        // Only reached by break, so id holds the first absent view. getResourceName needs that id
        // to exist in the app's resources, or it throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
