/*
 * Binds a header that wraps an included HeaderBinding subtree together with its own title and
 * subtitle text. bind resolves the include first and binds it, then finds the two text views. It
 * throws with the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Nested binding for the included view under header; its children are reached through it.
     */
    public final HeaderBinding header;

    private HeaderBinding2(
            ConstraintLayout rootView,
            HeaderBinding header,
            TextView subtitleText,
            TextView titleText) {
        this.rootView = rootView;
        this.header = header;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HeaderBinding2 bind(View view) {
        int id = ResourceIds.header;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView != null) {
            // Bound before the texts are checked, so a failure inside the nested bind surfaces
            // before a missing header_subtitle is noticed.
            HeaderBinding header = HeaderBinding.bind(headerView);
            id = ResourceIds.header_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ResourceIds.header_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    // The root is cast only here, after all three lookups have succeeded.
                    return new HeaderBinding2(
                            (ConstraintLayout) view,
                            header,
                            subtitleText,
                            titleText);
                }
            }
        }
        // With header and header_subtitle present but header_title absent, id holds header_title
        // and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
