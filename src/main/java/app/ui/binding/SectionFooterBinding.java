/*
 * Binds a section block holding a list, a title, an action button, a content container and a
 * divider. bind checks five IDs in nested ifs. It then either builds the binding with the root
 * cast to ConstraintLayout, or throws a NullPointerException naming the last ID it tried.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SectionFooterBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout contentLayout;
    /**
     * Kept as a plain View because the section_divider lookup is not cast, so any view type under
     * that ID is accepted.
     */
    public final View divider;
    private final ConstraintLayout rootView;
    /**
     * Typed as MaterialTextView, so the view under section_title must be one, or bind fails with
     * ClassCastException.
     */
    public final MaterialTextView titleText;

    public final RecyclerView recyclerView;

    private SectionFooterBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerView,
            MaterialButton actionButton,
            MaterialTextView titleText,
            ConstraintLayout contentLayout,
            View divider
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

    public static SectionFooterBinding bind(View rootView) {
        int id = ResourceIds.section_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ResourceIds.section_action_button;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ResourceIds.section_title;
                MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.section_content;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ResourceIds.section_divider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            return new SectionFooterBinding((ConstraintLayout) rootView, recyclerView, actionButton, titleText, contentLayout, divider);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, a missing section_content leaves
        // id at ResourceIds.section_content, and section_divider is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root as bind stored it, already narrowed to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
