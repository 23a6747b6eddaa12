/*
 * Wraps one entry of a wheel selector: a FrameLayout root with a single value TextView. inflate
 * inflates it and passes the root to bind, which finds value and builds the instance. bind also
 * accepts a view inflated elsewhere.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/item_wheel_selector.xml.
 */
public final class ItemWheelSelectorBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView value;

    private ItemWheelSelectorBinding(@NonNull FrameLayout rootView,
            @NonNull TextView value) {
        this.rootView = rootView;
        this.value = value;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWheelSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so no layout params come from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWheelSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the root itself is returned. addView attaches it when asked and
        // throws NullPointerException for a null parent.
        View root = inflater.inflate(R.layout.item_wheel_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ItemWheelSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new ItemWheelSelectorBinding((FrameLayout) rootView, value);
        }
        // Reached only when value is absent. getResourceName turns the id into its full name for
        // the message, for example package:id/value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
