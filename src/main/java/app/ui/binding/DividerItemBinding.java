/*
 * Gives typed access to the two required children of a layout whose root is a LinearLayout.
 * inflate builds the view tree and hands its root to bind. bind can also wrap a root inflated
 * elsewhere, and it throws rather than return an instance with a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class DividerItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View dividerView;

    public final TextView textView;

    private DividerItemBinding(LinearLayout rootView, View dividerView, TextView textView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false applies the parent's layout params but returns
        // the inflated root, not parent, and bind must receive that root; attaching is done by
        // hand below.
        View root = inflater.inflate(LayoutIds2.q1, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out with id still holding that view's ID. For example, if the
        // divider is found but ResourceIds.Va is not, the message names the resource of
        // ResourceIds.Va.
        missingId: {
            id = ResourceIds.p9;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.Va;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new DividerItemBinding((LinearLayout) rootView, dividerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
