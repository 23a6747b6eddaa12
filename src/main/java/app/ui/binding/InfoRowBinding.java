/*
 * Binds an info row made of a title, an icon and a value inside a content container. bind looks up
 * four views by ID in nested checks and passes them, along with the root cast to ConstraintLayout,
 * to the private constructor. A null at any step drops to a single throw whose message names the
 * ID tried last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class InfoRowBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    private final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView valueText;

    private InfoRowBinding(
            ConstraintLayout rootView,
            TextView titleText,
            ConstraintLayout contentLayout,
            ImageView iconImage,
            TextView valueText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    public static InfoRowBinding bind(View rootView) {
        int id = ResourceIds.info_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.info_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ResourceIds.info_icon;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ResourceIds.info_value;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        // Reached only once all four views are found. A root of any type other
                        // than ConstraintLayout fails this cast with ClassCastException.
                        return new InfoRowBinding((ConstraintLayout) rootView, titleText, contentLayout, iconImage, valueText);
                    }
                }
            }
        }
        // Example: if info_icon is missing, id was last set to ResourceIds.info_icon, so the
        // message names that resource and info_value is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
