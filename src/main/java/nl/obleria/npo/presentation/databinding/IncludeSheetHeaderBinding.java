/*
 * Gives typed access to a sheet header's start text Button, title TextView and close ImageButton
 * under a LinearLayout root. inflate inflates the layout and passes the root to bind. bind looks
 * the three views up in the order text_button_start, title, close_button and constructs the
 * binding only when all of them are found.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/include_sheet_header.xml.
 */
public final class IncludeSheetHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button textButtonStart;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageButton closeButton;

    private IncludeSheetHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull Button textButtonStart,
            @NonNull TextView title,
            @NonNull ImageButton closeButton) {
        this.rootView = rootView;
        this.textButtonStart = textButtonStart;
        this.title = title;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSheetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and is added with addView only when requested. parent
        // must then be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.include_sheet_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static IncludeSheetHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so breaking out leaves it at the failing id. If
        // both text_button_start and title are absent, only text_button_start is reported.
        missingId:
        {
            id = R.id.text_button_start;
            Button textButtonStart = ViewBindings.findChildViewById(rootView, id);
            if (textButtonStart == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast to LinearLayout happens last, so a wrong root type surfaces as
            // ClassCastException only once all three children are found.
            return new IncludeSheetHeaderBinding((LinearLayout) rootView, textButtonStart, title, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
