/*
 * Binds a section layout with a ConstraintLayout root that holds a RecyclerView, a button, a title
 * text, a nested ConstraintLayout and a divider view. bind looks them up in that order and builds
 * the binding, or throws a NullPointerException naming the first missing id. There is no inflate
 * method, so the caller inflates the layout itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout contentLayout;
    /**
     * Typed as a plain View, so bind needs no cast for it and accepts any widget under
     * sectionDivider.
     */
    public final View dividerView;
    private final ConstraintLayout rootView;
    public final RecyclerView listView;
    public final MaterialTextView titleText;

    /**
     * Parameter names do not match their types. appCompatButton is the MaterialTextView stored in
     * titleText, materialTextView is the ConstraintLayout stored in contentLayout, and
     * listLinearLayout is the RecyclerView stored in listView.
     */
    private SectionBinding(ConstraintLayout constraintLayout, RecyclerView listLinearLayout, MaterialButton materialButton, MaterialTextView appCompatButton, ConstraintLayout materialTextView, View dividerView) {
        this.rootView = constraintLayout;
        this.listView = listLinearLayout;
        this.actionButton = materialButton;
        this.titleText = appCompatButton;
        this.contentLayout = materialTextView;
        this.dividerView = dividerView;
    }

    public static SectionBinding bind(View rootView) {
        int id = ResourceIds.sectionList;
        RecyclerView listLinearLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (listLinearLayout != null) {
            id = ResourceIds.sectionButton;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (materialButton != null) {
                id = ResourceIds.sectionTitle;
                MaterialTextView appCompatButton = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (appCompatButton != null) {
                    id = ResourceIds.sectionContent;
                    ConstraintLayout materialTextView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (materialTextView != null) {
                        id = ResourceIds.sectionDivider;
                        View view = ViewBindings.findChildViewById(rootView, id);
                        if (view != null) {
                            // The root cast runs only after all five children are found.
                            return new SectionBinding((ConstraintLayout) rootView, listLinearLayout, materialButton, appCompatButton, materialTextView, view);
                        }
                    }
                }
            }
        }
        // id holds the last id tried, which is the one whose lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
