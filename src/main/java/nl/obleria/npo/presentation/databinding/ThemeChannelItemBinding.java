/*
 * Holds the views of one theme channel row. inflate inflates the layout without attaching it and
 * hands the root to bind. bind looks up the logo, name and selected icon in that order and builds
 * the binding only when all three are found. Callers then reach the views through the public
 * fields and the row itself through getRoot.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One row of the theme channel list (theme_channel_item): logo, name and the selected mark.
 */
public final class ThemeChannelItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView logo;

    public final TextView name;

    public final ImageView selectedIcon;

    private ThemeChannelItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView logo,
            @NonNull TextView name,
            @NonNull ImageView selectedIcon) {
        this.rootView = rootView;
        this.logo = logo;
        this.name = name;
        this.selectedIcon = selectedIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, so the inflater returns the row itself
        // rather than parent; the row is added by hand below. Passing true for attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(nl.obleria.npo.R.layout.theme_channel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static ThemeChannelItemBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so the exception names the view that was actually
        // missing. For example, with logo present and name missing, it names name.
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.selected_icon;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            // The root is cast only after all three views are found. A root that is not a
            // LinearLayout throws ClassCastException.
            return new ThemeChannelItemBinding((LinearLayout) rootView, logo, name, selectedIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
