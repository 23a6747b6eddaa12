/*
 * Holds typed references to the views of a settings option screen, each found once by id under an
 * inflated root. bind looks up the required children in turn and wraps the toolbar include in its
 * own HeaderToolbarBinding. It builds the binding only when all three children are found. getRoot
 * returns the root, which bind casts to LinearLayout.
 */
package nl.obleria.npo.presentation.setting.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.HeaderToolbarBinding;
import nl.obleria.npo.R;

/**
 * Binds a settings option screen (layout fragment_settings_options): the toolbar, the option's
 * description and the container its choices are added to.
 */
public final class FragmentSettingsOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderToolbarBinding toolbar;

    @NonNull
    public final TextView optionDescription;

    @NonNull
    public final LinearLayout optionsContainer;

    private FragmentSettingsOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull HeaderToolbarBinding toolbar, @NonNull TextView optionDescription,
            @NonNull LinearLayout optionsContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.optionDescription = optionDescription;
        this.optionsContainer = optionsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first required view the layout lacks.
     */
    @NonNull
    public static FragmentSettingsOptionsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block to the shared error below, with id
        // still holding the id that failed. A layout without optionDescription, for instance, ends
        // here with id set to R.id.optionDescription.
        missingId: {
            id = R.id.toolbarLayout;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.optionDescription;
            TextView optionDescription = ViewBindings.findChildViewById(rootView, id);
            if (optionDescription == null) {
                break missingId;
            }
            id = R.id.optionsContainer;
            LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the given root is not a LinearLayout.
            return new FragmentSettingsOptionsBinding((LinearLayout) rootView,
                    HeaderToolbarBinding.bind(toolbar), optionDescription, optionsContainer);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
