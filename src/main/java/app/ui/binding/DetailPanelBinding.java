/*
 * Binds a detail panel: a constraint layout root with an action button, an included header, three
 * rows, three cards and a footer row with text. bind walks the IDs in a fixed order and hands the
 * header subtree to HeaderBinding.bind. It constructs the binding only when every lookup succeeds;
 * the first failure ends the walk and is reported by resource name. No inflate is offered, so the
 * panel must come from a layout that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Nested binding for the included header; the header's own children are reached through this
     * object, not through fields here.
     */
    public final HeaderBinding header;
    public final ConstraintLayout firstRow;
    public final ConstraintLayout secondRow;
    public final ConstraintLayout thirdRow;
    public final ConstraintLayout footerRow;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final MaterialCardView thirdCard;
    /**
     * Filled from the view found under detail_button.
     */
    public final MaterialButton actionButton;
    public final TextView footerText;

    /**
     * Eleven positional arguments with repeated types (four ConstraintLayouts, three
     * MaterialCardViews). The order in bind must match this list, or views land in the wrong
     * fields without any compile error.
     */
    private DetailPanelBinding(
            ConstraintLayout rootView,
            MaterialButton actionButton,
            HeaderBinding header,
            ConstraintLayout firstRow,
            ConstraintLayout secondRow,
            ConstraintLayout thirdRow,
            MaterialCardView firstCard,
            MaterialCardView secondCard,
            MaterialCardView thirdCard,
            ConstraintLayout footerRow,
            TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.header = header;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.footerRow = footerRow;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailPanelBinding bind(View view) {
        int id = ResourceIds.detail_button;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.header;
            // The include is fetched as a plain View because its contents are resolved by the
            // nested binding that receives it next.
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView != null) {
                // The nested bind runs before the rows are checked, so any failure it raises
                // surfaces ahead of a missing first_row here.
                HeaderBinding header = HeaderBinding.bind(headerView);
                id = ResourceIds.first_row;
                ConstraintLayout firstRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (firstRow != null) {
                    id = ResourceIds.second_row;
                    ConstraintLayout secondRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (secondRow != null) {
                        id = ResourceIds.third_row;
                        ConstraintLayout thirdRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (thirdRow != null) {
                            // Cards are looked up only after all three rows: with third_row and
                            // first_card both missing, the message names third_row.
                            id = ResourceIds.first_card;
                            MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                            if (firstCard != null) {
                                id = ResourceIds.second_card;
                                MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                if (secondCard != null) {
                                    id = ResourceIds.third_card;
                                    MaterialCardView thirdCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                    if (thirdCard != null) {
                                        // The footer row and footer text are checked last, so they
                                        // are only reached once all three cards have been found.
                                        id = ResourceIds.footer_row;
                                        ConstraintLayout footerRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (footerRow != null) {
                                            id = ResourceIds.footer_text;
                                            TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (footerText != null) {
                                                return new DetailPanelBinding(
                                                        (ConstraintLayout) view,
                                                        actionButton,
                                                        header,
                                                        firstRow,
                                                        secondRow,
                                                        thirdRow,
                                                        firstCard,
                                                        secondCard,
                                                        thirdCard,
                                                        footerRow,
                                                        footerText);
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
        // id holds the ID of the lookup that failed, so the message names exactly one missing view
        // even when several are absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
