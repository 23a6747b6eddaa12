package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/**
 * The in-app review sheet (bottom_sheet_in_app_review): the first question, then the positive or the negative branch.
 */
public final class BottomSheetInAppReviewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BottomSheetHeaderBinding includedHeader;

    public final LinearLayout initial;

    public final TextView labelTwo;

    public final MaterialButton actionOne;

    public final MaterialButton actionTwo;

    public final MaterialButton actionThree;

    public final LinearLayout negativeFlow;

    public final MaterialButton actionFour;

    public final MaterialButton actionFive;

    public final LinearLayout positiveFlow;

    public final TextView labelFive;

    public final MaterialButton actionSix;

    public final MaterialButton actionSeven;

    private BottomSheetInAppReviewBinding(@NonNull LinearLayout rootView,
            @NonNull BottomSheetHeaderBinding includedHeader,
            @NonNull LinearLayout initial,
            @NonNull TextView labelTwo,
            @NonNull MaterialButton actionOne,
            @NonNull MaterialButton actionTwo,
            @NonNull MaterialButton actionThree,
            @NonNull LinearLayout negativeFlow,
            @NonNull MaterialButton actionFour,
            @NonNull MaterialButton actionFive,
            @NonNull LinearLayout positiveFlow,
            @NonNull TextView labelFive,
            @NonNull MaterialButton actionSix,
            @NonNull MaterialButton actionSeven) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.initial = initial;
        this.labelTwo = labelTwo;
        this.actionOne = actionOne;
        this.actionTwo = actionTwo;
        this.actionThree = actionThree;
        this.negativeFlow = negativeFlow;
        this.actionFour = actionFour;
        this.actionFive = actionFive;
        this.positiveFlow = positiveFlow;
        this.labelFive = labelFive;
        this.actionSix = actionSix;
        this.actionSeven = actionSeven;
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
    public static BottomSheetInAppReviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.included_header;
            View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (includedHeaderView == null) {
                break missingId;
            }
            BottomSheetHeaderBinding includedHeader = BottomSheetHeaderBinding.bind(includedHeaderView);

            id = nl.obleria.npo.R.id.initial;
            LinearLayout initial = ViewBindings.findChildViewById(rootView, id);
            if (initial == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_one;
            MaterialButton actionOne = ViewBindings.findChildViewById(rootView, id);
            if (actionOne == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_two;
            MaterialButton actionTwo = ViewBindings.findChildViewById(rootView, id);
            if (actionTwo == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_three;
            MaterialButton actionThree = ViewBindings.findChildViewById(rootView, id);
            if (actionThree == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.negative_flow;
            LinearLayout negativeFlow = ViewBindings.findChildViewById(rootView, id);
            if (negativeFlow == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_four;
            MaterialButton actionFour = ViewBindings.findChildViewById(rootView, id);
            if (actionFour == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_five;
            MaterialButton actionFive = ViewBindings.findChildViewById(rootView, id);
            if (actionFive == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.positive_flow;
            LinearLayout positiveFlow = ViewBindings.findChildViewById(rootView, id);
            if (positiveFlow == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.label_five;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_six;
            MaterialButton actionSix = ViewBindings.findChildViewById(rootView, id);
            if (actionSix == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_seven;
            MaterialButton actionSeven = ViewBindings.findChildViewById(rootView, id);
            if (actionSeven == null) {
                break missingId;
            }

            return new BottomSheetInAppReviewBinding((LinearLayout) rootView, includedHeader, initial, labelTwo, actionOne, actionTwo, actionThree, negativeFlow, actionFour, actionFive, positiveFlow, labelFive, actionSix, actionSeven);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
