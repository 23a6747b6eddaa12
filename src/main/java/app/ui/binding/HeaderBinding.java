package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * A sheet's included top bar (include_sheet_header): its title and close button.
 */
public final class HeaderBinding implements ViewBinding {
    private final View rootView;

    public final TextView title;

    public final ImageButton closeButton;

    private HeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        title = ViewCompat.requireViewById(rootView, R.id.title);
        closeButton = ViewCompat.requireViewById(rootView, R.id.close_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws.
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        return new HeaderBinding(rootView);
    }
}
