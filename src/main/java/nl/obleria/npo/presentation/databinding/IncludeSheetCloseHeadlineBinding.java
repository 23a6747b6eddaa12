/*
 * Gives typed access to the headline TextView and close ImageButton of an inflated sheet headline
 * whose root is a LinearLayout. Both inflate variants inflate the layout and pass the root to
 * bind, which finds each view in field order and builds the instance. bind can also be called on a
 * view that was already inflated elsewhere.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/include_sheet_close_headline.xml.
 */
public final class IncludeSheetCloseHeadlineBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headline;

    @NonNull
    public final ImageButton closeButton;

    private IncludeSheetCloseHeadlineBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headline,
            @NonNull ImageButton closeButton) {
        this.rootView = rootView;
        this.headline = headline;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSheetCloseHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSheetCloseHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself, and attaching is
        // left to addView. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.include_sheet_close_headline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static IncludeSheetCloseHeadlineBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id still holds the lookup that failed. With headline found but close_button
        // absent, the message names close_button.
        missingId:
        {
            id = R.id.headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after both lookups succeed, so a root of another
            // type throws ClassCastException rather than the missing-view exception.
            return new IncludeSheetCloseHeadlineBinding((LinearLayout) rootView, headline, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
