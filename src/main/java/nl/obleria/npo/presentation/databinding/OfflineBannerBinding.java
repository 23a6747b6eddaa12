package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the offline banner (layout offline_banner), a single TextView that is its own root.
 */
public final class OfflineBannerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private OfflineBannerBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * The banner has no children to look up; a root that is not a TextView throws
     * ClassCastException.
     */
    @NonNull
    public static OfflineBannerBinding bind(@NonNull View rootView) {
        return new OfflineBannerBinding((TextView) rootView);
    }
}
