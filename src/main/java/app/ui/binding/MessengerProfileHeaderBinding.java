/*
 * Wraps an included header view and keeps its title and action button, which the constructor finds
 * once by id when bind calls it. There is no inflate, so the view must already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The legacy profile's header (include_messenger_profile_header): the title and the save action.
 */
public final class MessengerProfileHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView headerTitle;
    public final Button headerAction;

    private MessengerProfileHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // requireViewById throws IllegalArgumentException when the root has no view with this id,
        // so a layout missing either child fails at bind.
        headerTitle = ViewCompat.requireViewById(rootView, R.id.title_text);
        headerAction = ViewCompat.requireViewById(rootView, R.id.action_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessengerProfileHeaderBinding bind(@NonNull View rootView) {
        return new MessengerProfileHeaderBinding((LinearLayout) rootView);
    }
}
