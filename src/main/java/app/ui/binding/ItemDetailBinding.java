/*
 * Binds a detail layout made of six label-and-value rows under a LinearLayout root. bind looks up
 * each row's label TextView, row LinearLayout and value TextView, in row order one through six. It
 * then passes all eighteen views plus the root to the private constructor. The first missing id
 * stops the lookups and is named in a NullPointerException, so a built instance has no null
 * fields. There is no inflate method, so the caller supplies an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding implements ViewBinding {
    /**
     * The LinearLayout that was passed to bind, returned by getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Each row fills three fields in the order label, row container, value. For example,
     * detailLabelOne, detailRowOne and detailValueOne fill the three fields of row one.
     */
    public final TextView labelOne;
    public final LinearLayout rowOne;
    public final TextView valueOne;
    public final TextView labelTwo;
    public final LinearLayout rowTwo;
    public final TextView valueTwo;
    public final TextView labelThree;
    public final LinearLayout rowThree;
    public final TextView valueThree;
    /**
     * No id is looked up for this field; bind fills it with the cast root. Setting visibility or
     * padding through it therefore changes the whole layout, not a nested part.
     */
    public final LinearLayout contentLayout;
    public final TextView labelFour;
    public final LinearLayout rowFour;
    public final TextView valueFour;
    public final TextView labelFive;
    public final LinearLayout rowFive;
    public final TextView valueFive;
    public final TextView labelSix;
    public final LinearLayout rowSix;
    public final TextView valueSix;

    /**
     * Takes twenty arguments, eighteen of which alternate TextView, LinearLayout, TextView. The
     * compiler cannot catch a swapped label and value, so keep bind's call in this order.
     */
    private ItemDetailBinding(LinearLayout rootView, TextView labelOne, LinearLayout rowOne, TextView valueOne,
            TextView labelTwo, LinearLayout rowTwo, TextView valueTwo, TextView labelThree, LinearLayout rowThree,
            TextView valueThree, LinearLayout contentLayout, TextView labelFour, LinearLayout rowFour,
            TextView valueFour, TextView labelFive, LinearLayout rowFive, TextView valueFive, TextView labelSix,
            LinearLayout rowSix, TextView valueSix) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.rowOne = rowOne;
        this.valueOne = valueOne;
        this.labelTwo = labelTwo;
        this.rowTwo = rowTwo;
        this.valueTwo = valueTwo;
        this.labelThree = labelThree;
        this.rowThree = rowThree;
        this.valueThree = valueThree;
        this.contentLayout = contentLayout;
        this.labelFour = labelFour;
        this.rowFour = rowFour;
        this.valueFour = valueFour;
        this.labelFive = labelFive;
        this.rowFive = rowFive;
        this.valueFive = valueFive;
        this.labelSix = labelSix;
        this.rowSix = rowSix;
        this.valueSix = valueSix;
    }

    /**
     * Each lookup sets id first, so when a view is null the shared error path after the nesting
     * reports that view's id. Rows are checked from one to six, and within a row as label, row,
     * value. If both rowTwo and valueSix were absent, only detailRowTwo would be named.
     */
    public static ItemDetailBinding bind(View rootView) {
        int id = ResourceIds.detailLabelOne;
        // findChildViewById searches the root's descendants but not the root. A root that is not a
        // ViewGroup makes this first lookup return null, so the error then names detailLabelOne.
        TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelOne != null) {
            id = ResourceIds.detailRowOne;
            LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowOne != null) {
                id = ResourceIds.detailValueOne;
                TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (valueOne != null) {
                    id = ResourceIds.detailLabelTwo;
                    TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelTwo != null) {
                        id = ResourceIds.detailRowTwo;
                        LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rowTwo != null) {
                            id = ResourceIds.detailValueTwo;
                            TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (valueTwo != null) {
                                id = ResourceIds.detailLabelThree;
                                TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (labelThree != null) {
                                    id = ResourceIds.detailRowThree;
                                    LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rowThree != null) {
                                        id = ResourceIds.detailValueThree;
                                        TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (valueThree != null) {
                                            // The root cast sits midway, after rows one to three
                                            // are found. A root that is not a LinearLayout fails
                                            // here with ClassCastException only when those nine
                                            // views exist; otherwise the missing-view error comes
                                            // first.
                                            LinearLayout linearLayout = (LinearLayout) rootView;
                                            id = ResourceIds.detailLabelFour;
                                            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (labelFour != null) {
                                                id = ResourceIds.detailRowFour;
                                                LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (rowFour != null) {
                                                    id = ResourceIds.detailValueFour;
                                                    TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (valueFour != null) {
                                                        id = ResourceIds.detailLabelFive;
                                                        TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (labelFive != null) {
                                                            id = ResourceIds.detailRowFive;
                                                            LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (rowFive != null) {
                                                                id = ResourceIds.detailValueFive;
                                                                TextView valueFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (valueFive != null) {
                                                                    id = ResourceIds.detailLabelSix;
                                                                    TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelSix != null) {
                                                                        id = ResourceIds.detailRowSix;
                                                                        LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (rowSix != null) {
                                                                            id = ResourceIds.detailValueSix;
                                                                            TextView valueSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (valueSix != null) {
                                                                                // The root layout is exposed both as root and as a public field
                                                                                return new ItemDetailBinding(linearLayout, labelOne, rowOne, valueOne, labelTwo, rowTwo, valueTwo, labelThree, rowThree, valueThree, linearLayout, labelFour, rowFour, valueFour, labelFive, rowFive, valueFive, labelSix, rowSix, valueSix);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName converts the int id into its full
        // resource name for the message, and throws Resources.NotFoundException instead if the id
        // is not known.
        String missingId = rootView.getResources().getResourceName(id);
        // For any missing row, callers get a NullPointerException carrying this text, never a null
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the LinearLayout that was passed to bind, which is the same object as contentLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
