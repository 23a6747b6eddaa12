package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ItemDetailCardBinding;
import app.ui.binding.PlayerScreenBinding;

import nl.obleria.npo.R;

/**
 * View binding of player_control_fragment: the full player sheet, with the audio screen
 * ([content]) and the live video screen ([footer]) included one above the other.
 */
public final class PlayerControlFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final PlayerScreenBinding content;

    public final ItemDetailCardBinding footer;

    private PlayerControlFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull PlayerScreenBinding content,
            @NonNull ItemDetailCardBinding footer) {
        this.rootView = rootView;
        this.content = content;
        this.footer = footer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_control_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static PlayerControlFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.content;
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer != null) {
                return new PlayerControlFragmentBinding((FrameLayout) rootView,
                        PlayerScreenBinding.bind(content),
                        ItemDetailCardBinding.bind(footer));
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
