/*
 * Finds the end-of-life screen's four views under a LinearLayout root and holds them. inflate
 * builds the layout and hands its root to bind. bind looks the ids up one after another and builds
 * the binding only when all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;

/**
 * Binding of the end-of-life screen: its title and description, the close button and the button
 * that opens or downloads the other app.
 */
public final class ActivityEndOfLifeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton toolbarCloseButton;
    public final TextView title;
    public final TextView description;
    public final Button primaryButton;

    private ActivityEndOfLifeBinding(LinearLayout rootView, ImageButton toolbarCloseButton, TextView title, TextView description, Button primaryButton) {
        this.rootView = rootView;
        this.toolbarCloseButton = toolbarCloseButton;
        this.title = title;
        this.description = description;
        this.primaryButton = primaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Because the parent is null, the root is not attached, and its XML layout attributes are not
     * turned into layout params against a parent.
     */
    public static ActivityEndOfLifeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(LayoutIds2.activityEndOfLife, null, false));
    }

    public static ActivityEndOfLifeBinding bind(View rootView) {
        // id is reassigned before each lookup, so the message at the end names the first view not
        // found. For example, if the close button is found but title is not, id still holds the
        // title id when the code falls through to the throw.
        int id = nl.obleria.npo.R.id.toolbar_close_button;
        ImageButton toolbarCloseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (toolbarCloseButton != null) {
            id = nl.obleria.npo.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = nl.obleria.npo.R.id.description;
                TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    id = nl.obleria.npo.R.id.primary_button;
                    Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (primaryButton != null) {
                        // The cast needs the layout's root to be a LinearLayout. Any other root
                        // type throws ClassCastException here rather than the missing-view error.
                        return new ActivityEndOfLifeBinding((LinearLayout) rootView, toolbarCloseButton, title, description, primaryButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
