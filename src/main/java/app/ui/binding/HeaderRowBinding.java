/*
 * Binds a header row layout whose LinearLayout root holds one required TextView with id
 * headerTitle. inflate builds the layout from LayoutIds2.headerRow and hands its root to bind,
 * which throws if the title is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderRowBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root twice. Changes made through contentRow
     * act on the root itself.
     */
    public final LinearLayout contentRow;
    public final TextView titleText;

    private HeaderRowBinding(LinearLayout linearLayout, LinearLayout contentRow, TextView titleText) {
        this.rootView = linearLayout;
        this.contentRow = contentRow;
        this.titleText = titleText;
    }

    public static HeaderRowBinding bind(View rootView) {
        // This cast runs before the lookup, so a wrong root type fails with ClassCastException
        // before the title check.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int id = ResourceIds.headerTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            return new HeaderRowBinding(linearLayout, linearLayout, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HeaderRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing parent with attachToRoot false lets parent supply layout params. parent must be
        // non-null when attachToRoot is true, since addView is then called on it.
        View root = inflater.inflate(LayoutIds2.headerRow, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
