/*
 * Binds the title layout, a LinearLayout with one text view. inflate creates it from
 * LayoutIds2.title, and bind finds the text view by the label_text id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class TitleBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    private TitleBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without attaching the root. The root is added to the
        // parent only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleBinding bind(View rootView) {
        int id = ResourceIds.label_text;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout fails here with ClassCastException, after the text
        // view has already been found.
        return new TitleBinding((LinearLayout) rootView, titleText);
    }
}
