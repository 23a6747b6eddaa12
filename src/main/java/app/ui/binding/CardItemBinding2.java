/*
 * Binds the card_item_progress layout, whose root is a material card holding an image, an action
 * button, a linear progress bar and three text views. inflate creates the layout and defers to
 * bind. bind looks up the children one by one in a fixed order and builds the binding only when
 * all six are present; otherwise it throws with the resource name of the first missing one. The
 * root card is reached by a cast rather than a lookup and ends up in both rootView and card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
    private final MaterialCardView rootView;
    /**
     * The same object as rootView; both come from the one cast of the bound view in bind.
     */
    public final MaterialCardView card;
    public final MaterialButton button;
    public final TextView label;
    public final LinearProgressIndicator progress;
    /**
     * Filled from the view found under subtitle_text.
     */
    public final TextView primaryText;
    /**
     * Filled from the view found under duration_text.
     */
    public final TextView secondaryText;
    public final ShapeableImageView image;

    /**
     * Arguments are positional and several share a type, so swapping two TextView or
     * MaterialCardView arguments still compiles but puts views in the wrong fields.
     */
    private CardItemBinding2(
            MaterialCardView rootView,
            ShapeableImageView image,
            MaterialButton button,
            LinearProgressIndicator progress,
            TextView label,
            MaterialCardView card,
            TextView primaryText,
            TextView secondaryText) {
        this.rootView = rootView;
        this.image = image;
        this.button = button;
        this.progress = progress;
        this.label = label;
        this.card = card;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; a null parent with
        // attachToParent true fails at addView.
        View view = inflater.inflate(LayoutIds2.card_item_progress, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A found child of an unexpected type, or a root that is not a MaterialCardView, fails with
     * ClassCastException rather than the descriptive message below.
     */
    public static CardItemBinding2 bind(View view) {
        int id = ResourceIds.image;
        ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ResourceIds.action;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = ResourceIds.progress_indicator;
                LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
                if (progress != null) {
                    id = ResourceIds.label;
                    TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                    if (label != null) {
                        // The root is cast rather than searched for, because findChildViewById
                        // looks only below the given view and so never returns the root itself.
                        MaterialCardView card = (MaterialCardView) view;
                        id = ResourceIds.subtitle_text;
                        TextView primaryText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (primaryText != null) {
                            id = ResourceIds.duration_text;
                            TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (secondaryText != null) {
                                return new CardItemBinding2(
                                        card,
                                        image,
                                        button,
                                        progress,
                                        label,
                                        card,
                                        primaryText,
                                        secondaryText);
                            }
                        }
                    }
                }
            }
        }
        // Because id is reassigned before each lookup, the message names the first absent child:
        // with image, action and progress_indicator found but label missing, it reports label.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
