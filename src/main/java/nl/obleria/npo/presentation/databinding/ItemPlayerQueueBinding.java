/*
 * Gives typed access to one player queue row: an item container with a checkbox, image, title,
 * subtitle and drag handle, all under a FrameLayout root. inflate inflates the row and passes its
 * root to bind, which finds the six child views in order and hands them to the constructor. The
 * constructor stores the item container in two fields, so itemContainer and container always refer
 * to one view.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/item_player_queue.xml.
 */
public final class ItemPlayerQueueBinding implements ViewBinding {

    /**
     * The root from bind after its FrameLayout cast; returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout itemContainer;

    /** The queue screen's name for itemContainer. */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView dragHandle;

    /**
     * Takes one LinearLayout and fills both container fields from it, so there is no separate
     * lookup for container.
     */
    private ItemPlayerQueueBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout itemContainer,
            @NonNull CheckBox checkbox,
            @NonNull ImageView image,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull ImageView dragHandle) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.container = itemContainer;
        this.checkbox = checkbox;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.dragHandle = dragHandle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayerQueueBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the row gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayerQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and then added with addView if asked. A null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.item_player_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ItemPlayerQueueBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break leaves it at the failing one. With
        // item_container and checkbox found but image absent, the message names image and title is
        // never searched.
        missingId:
        {
            id = R.id.item_container;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.drag_handle;
            ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all six lookups succeed, so a wrong root type
            // throws ClassCastException and not the missing-view exception.
            return new ItemPlayerQueueBinding((FrameLayout) rootView, itemContainer, checkbox, image, title, subtitle, dragHandle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
