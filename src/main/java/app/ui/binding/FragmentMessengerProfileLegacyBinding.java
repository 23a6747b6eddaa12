/*
 * Looks up the legacy profile form's views once, in the constructor, using
 * ViewCompat.requireViewById. A layout that lacks any of these ids throws IllegalArgumentException
 * during bind, so no half-filled binding is ever returned. The header is wrapped in its own
 * binding, built from the view found at the header id. No field is assigned after construction, so
 * a binding holds the same views for its whole life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The profile form of a user without NPO ID (fragment_messenger_profile_legacy).
 */
public final class FragmentMessengerProfileLegacyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MessengerProfileHeaderBinding header;
    public final LinearLayout contentView;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final ImageView emailIcon;
    public final ImageView phoneIcon;
    public final Button emailHintButton;
    public final Button phoneHintButton;
    public final CompoundButton allowPublication;
    public final Button saveButton;
    public final Button registerButton;
    public final Button loginButton;
    public final Button deleteButton;

    private FragmentMessengerProfileLegacyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The header's binding is built first, so a failure while binding the header comes before
        // any of the form's own lookups.
        header = MessengerProfileHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.header));
        contentView = ViewCompat.requireViewById(rootView, R.id.content_view);
        nameInput = ViewCompat.requireViewById(rootView, R.id.name_input);
        emailInput = ViewCompat.requireViewById(rootView, R.id.email_input);
        phoneInput = ViewCompat.requireViewById(rootView, R.id.phone_input);
        emailIcon = ViewCompat.requireViewById(rootView, R.id.email_icon);
        phoneIcon = ViewCompat.requireViewById(rootView, R.id.phone_icon);
        emailHintButton = ViewCompat.requireViewById(rootView, R.id.email_hint_button);
        phoneHintButton = ViewCompat.requireViewById(rootView, R.id.phone_hint_button);
        // allowPublication is typed as CompoundButton, so any CompoundButton subclass, such as a
        // CheckBox or a Switch, works at this id. A plain Button there fails with
        // ClassCastException.
        allowPublication = ViewCompat.requireViewById(rootView, R.id.allow_publication);
        saveButton = ViewCompat.requireViewById(rootView, R.id.save_button);
        registerButton = ViewCompat.requireViewById(rootView, R.id.register_button);
        loginButton = ViewCompat.requireViewById(rootView, R.id.login_button);
        deleteButton = ViewCompat.requireViewById(rootView, R.id.delete_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessengerProfileLegacyBinding bind(@NonNull View rootView) {
        // The cast needs the root passed in to be a LinearLayout.
        return new FragmentMessengerProfileLegacyBinding((LinearLayout) rootView);
    }
}
