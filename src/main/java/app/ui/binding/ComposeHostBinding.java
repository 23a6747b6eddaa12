/*
 * Wraps a layout holding one ComposeView. inflate creates the tree from LayoutIds2.compose_host,
 * and bind finds the ComposeView by id and keeps it with the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ComposeHostBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView composeView;

    private ComposeHostBinding(ConstraintLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComposeHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but attach set to false gives the root the parent's layout
        // params. The root is attached only if asked, and that case needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.compose_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComposeHostBinding bind(View rootView) {
        int id = ResourceIds.compose_view;
        // The only required child. If it is missing, the exception below names compose_view.
        ComposeView composeView = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the lookup succeeds, so a missing compose_view is reported
        // before a wrong root type.
        return new ComposeHostBinding((ConstraintLayout) rootView, composeView);
    }
}
