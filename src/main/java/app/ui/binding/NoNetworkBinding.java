package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.obleria.npo.R;

/**
 * Binds the no-network view (layout no_network) that screens include to cover their content while
 * offline. Its retry button is wired by the screen that shows it.
 */
public final class NoNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton retryButton;

    private NoNetworkBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException when the view has no retry button.
     */
    @NonNull
    public static NoNetworkBinding bind(@NonNull View rootView) {
        int id = R.id.retryButton;
        MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NoNetworkBinding((LinearLayout) rootView, retryButton);
    }
}
