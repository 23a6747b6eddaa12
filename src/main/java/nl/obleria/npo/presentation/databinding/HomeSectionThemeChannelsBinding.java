/*
 * Binds the theme-channels row, whose only required child is the rcvTc list; no title or button is
 * looked up. bind finds that list under the given root or throws, and getRoot returns the root,
 * cast to LinearLayout.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * Binds the home row of theme channels (layout home_section_theme_channels), included in home_content
 * as themeChannels.
 */
public final class HomeSectionThemeChannelsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcvTc;

    private HomeSectionThemeChannelsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvTc) {
        this.rootView = rootView;
        this.rcvTc = rcvTc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first view the row lacks.
     */
    @NonNull
    public static HomeSectionThemeChannelsBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the block keeps the common shape: a null result breaks out with id
        // equal to R.id.rcvTc, so the message can only name rcvTc.
        missingId: {
            id = R.id.rcvTc;
            RecyclerView rcvTc = ViewBindings.findChildViewById(rootView, id);
            if (rcvTc == null) {
                break missingId;
            }

            return new HomeSectionThemeChannelsBinding((LinearLayout) rootView, rcvTc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
