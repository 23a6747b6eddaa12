/*
 * Binds the signed-in profile screen under a LinearLayout root using ViewCompat.requireViewById,
 * which throws IllegalArgumentException for an absent id. The header is held by the nested Toolbar
 * class, which is a plain holder and not a widget. Its constructor searches only under the view
 * found at the toolbar id, so title_text and close_button must sit inside that view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The profile of a user signed in with NPO ID (fragment_messenger_profile_npo_id).
 */
public final class FragmentMessengerProfileNpoIdBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView emailText;
    public final CompoundButton publishSwitch;
    public final Button accountButton;
    public final Button lastButton;

    private FragmentMessengerProfileNpoIdBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The header's views are resolved before the rest, so a missing title_text or close_button
        // fails here first.
        toolbar = new Toolbar(ViewCompat.requireViewById(rootView, R.id.toolbar));
        emailText = ViewCompat.requireViewById(rootView, R.id.email_text);
        publishSwitch = ViewCompat.requireViewById(rootView, R.id.publish_switch);
        accountButton = ViewCompat.requireViewById(rootView, R.id.account_button);
        lastButton = ViewCompat.requireViewById(rootView, R.id.last_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessengerProfileNpoIdBinding bind(@NonNull View rootView) {
        return new FragmentMessengerProfileNpoIdBinding((LinearLayout) rootView);
    }

    /** The header (include_messenger_sheet_header): the title and the close button. */
    public static final class Toolbar {
        public final TextView title;
        public final ImageButton firstButton;

        /**
         * This constructor is package-private, so only code in this package creates a Toolbar,
         * from an already-found header view.
         */
        Toolbar(View root) {
            title = ViewCompat.requireViewById(root, R.id.title_text);
            firstButton = ViewCompat.requireViewById(root, R.id.close_button);
        }
    }
}
