/*
 * Binds the header row of a sheet: a back button and a title. Both inflate overloads create the
 * row from include_sheet_back_header, optionally add it to a parent, and then call bind. An
 * inflated header and an existing one therefore go through the same lookups: back_button, then
 * title, under the root. The first missing id is named in the thrown exception, and getRoot
 * returns the root cast to LinearLayout.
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
 * View binding for layout/include_sheet_back_header.xml.
 */
public final class IncludeSheetBackHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView title;

    private IncludeSheetBackHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSheetBackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from the inflater and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSheetBackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false yields the header view itself, with layout params
        // for parent, rather than parent; addView below attaches it.
        View root = inflater.inflate(R.layout.include_sheet_back_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static IncludeSheetBackHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The back button is checked first, so with both views absent the message names
            // back_button.
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new IncludeSheetBackHeaderBinding((LinearLayout) rootView, backButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
