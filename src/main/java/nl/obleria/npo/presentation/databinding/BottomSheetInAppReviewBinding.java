/*
 * Keeps typed references to the views of one layout. bind looks each view up by an id from
 * ResourceIds, binds the included header through HeaderBinding.bind and hands every view to the
 * private constructor, which only stores them. The ids and their declared types form the contract
 * with the layout file. A missing id ends in NullPointerException and a view of the wrong type
 * ends in ClassCastException. getRoot returns the root that bind was given.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.ui.binding.HeaderBinding;

/**
 * Binding for a form of three rows under an included header, with six labels and seven action
 * buttons, all required. Only bind is offered, and the root must be a ConstraintLayout.
 */
public final class BottomSheetInAppReviewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root as passed to bind, kept private and reachable only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final HeaderBinding includedHeader;

    /**
     * The three row containers are typed LinearLayout, so the layout must declare these ids on a
     * LinearLayout or a subclass of it.
     */
    public final LinearLayout rowLayout;

    /**
     * labelOne to labelSix only need to be a TextView or a subclass, so any Button, MaterialButton
     * included, also passes their casts in bind.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    /**
     * actionOne to actionSeven are typed MaterialButton, so a plain Button or AppCompatButton with
     * one of these ids fails its cast in bind.
     */
    public final MaterialButton actionOne;

    public final LinearLayout secondRow;

    public final TextView labelThree;

    public final MaterialButton actionTwo;

    public final TextView labelFour;

    public final MaterialButton actionThree;

    public final LinearLayout thirdRow;

    public final TextView labelFive;

    public final MaterialButton actionFour;

    public final TextView labelSix;

    public final MaterialButton actionFive;

    public final MaterialButton actionSix;

    public final MaterialButton actionSeven;

    /**
     * Private and free of checks, so bind is its only caller in this class.
     */
    private BottomSheetInAppReviewBinding(ConstraintLayout rootView, HeaderBinding includedHeader,
            LinearLayout rowLayout, TextView labelOne, TextView labelTwo,
            MaterialButton actionOne, LinearLayout secondRow, TextView labelThree,
            MaterialButton actionTwo, TextView labelFour, MaterialButton actionThree,
            LinearLayout thirdRow, TextView labelFive, MaterialButton actionFour,
            TextView labelSix, MaterialButton actionFive, MaterialButton actionSix,
            MaterialButton actionSeven) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.rowLayout = rowLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.actionOne = actionOne;
        this.secondRow = secondRow;
        this.labelThree = labelThree;
        this.actionTwo = actionTwo;
        this.labelFour = labelFour;
        this.actionThree = actionThree;
        this.thirdRow = thirdRow;
        this.labelFive = labelFive;
        this.actionFour = actionFour;
        this.labelSix = labelSix;
        this.actionFive = actionFive;
        this.actionSix = actionSix;
        this.actionSeven = actionSeven;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a new binding on every call and caches nothing, so two calls on one root give two
     * bindings over the same views.
     */
    public static BottomSheetInAppReviewBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // The header is checked first and bound at once, so an exception from
            // HeaderBinding.bind comes before any row or button is examined.
            id = ResourceIds.header;
            // findChildViewById returns null when rootView is not a ViewGroup, so such a root
            // breaks out here and is reported as missing header.
            View includedHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

            // Lookups follow field order: each row container followed by the labels and buttons
            // after it, then actionFive to actionSeven. The first absent id in this order is
            // reported, even when several are missing.
            id = ResourceIds.row_layout;
            // The cast runs before the null check. Casting null succeeds, so an absent row still
            // reaches the check, while a row declared as another view type throws
            // ClassCastException here.
            LinearLayout rowLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            id = ResourceIds.label_one;
            TextView labelOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.label_two;
            TextView labelTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.action_one;
            MaterialButton actionOne = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionOne == null) {
                break missingId;
            }

            id = ResourceIds.second_row;
            LinearLayout secondRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ResourceIds.label_three;
            // Worked case: with label_three and action_six both absent, header through secondRow
            // are found, this lookup returns null and the block breaks with id set to label_three.
            // action_two onward, action_six included, is never looked up.
            TextView labelThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.action_two;
            MaterialButton actionTwo = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionTwo == null) {
                break missingId;
            }

            id = ResourceIds.label_four;
            TextView labelFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.action_three;
            MaterialButton actionThree = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionThree == null) {
                break missingId;
            }

            id = ResourceIds.third_row;
            LinearLayout thirdRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = ResourceIds.label_five;
            TextView labelFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ResourceIds.action_four;
            MaterialButton actionFour = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionFour == null) {
                break missingId;
            }

            id = ResourceIds.label_six;
            TextView labelSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ResourceIds.action_five;
            MaterialButton actionFive = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionFive == null) {
                break missingId;
            }

            id = ResourceIds.action_six;
            MaterialButton actionSix = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionSix == null) {
                break missingId;
            }

            id = ResourceIds.action_seven;
            // This is the last lookup. The ConstraintLayout cast in the constructor call after it
            // runs only once every view is found, so a root of another type surfaces as
            // ClassCastException, not as the missing-view exception.
            MaterialButton actionSeven = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionSeven == null) {
                break missingId;
            }

            // Every local here passed its null check, so the binding holds no null view fields.
            return new BottomSheetInAppReviewBinding((ConstraintLayout) rootView, binding_includedHeader, rowLayout,
                    labelOne, labelTwo, actionOne, secondRow, labelThree, actionTwo, labelFour,
                    actionThree, thirdRow, labelFive, actionFour, labelSix, actionFive, actionSix,
                    actionSeven);
        }
        // Only reached by break, with id still holding the first absent view. A failed lookup
        // always throws NullPointerException with the resource name, so callers never get a partly
        // filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException although nothing was dereferenced. For an absent
        // label_three the message is the prefix followed by a resource name ending in
        // :id/label_three.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
