/*
 * Binds the button_panel layout. inflate creates the tree from LayoutIds2.button_panel, and bind
 * looks up a button, an icon, two guidelines and a divider beneath the root and keeps them in
 * final fields. A missing id ends bind with a NullPointerException that names the resource. A root
 * that is not a ConstraintLayout fails at the cast when the holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ButtonPanelBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton actionButton;

    public final ImageView iconImage;

    /**
     * Guidelines are required like the other views, so a layout that lacks either one fails bind.
     */
    public final Guideline guidelineStart;

    /**
     * Typed as plain View: the divider lookup is the one here with no cast, so a view of any class
     * with that id is accepted.
     */
    public final View divider;

    public final Guideline guidelineEnd;

    private ButtonPanelBinding(ConstraintLayout rootView, MaterialButton actionButton,
            ImageView iconImage, Guideline guidelineStart, View divider, Guideline guidelineEnd) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.guidelineStart = guidelineStart;
        this.divider = divider;
        this.guidelineEnd = guidelineEnd;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent with attach set to false gives the root that parent's
        // layout params. Attaching is left to the next step, so bind always receives the inflated
        // root itself.
        View root = inflater.inflate(LayoutIds2.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonPanelBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The five lookups run in declaration order, and the first null leaves the block with id
        // still holding that view's id. For example, if the button is found but panel_icon is
        // missing, the message names panel_icon.
        missingId: {
            id = ResourceIds.panel_action_button;
            MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.panel_icon;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.guideline_start;
            Guideline guidelineStart = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.guideline_end;
            Guideline guidelineEnd = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            return new ButtonPanelBinding((ConstraintLayout) rootView, actionButton, iconImage,
                    guidelineStart, divider, guidelineEnd);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
