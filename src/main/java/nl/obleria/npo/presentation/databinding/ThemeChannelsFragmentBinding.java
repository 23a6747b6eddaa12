/*
 * Binds the theme channels screen. bind finds the header view, binds it through
 * HeaderNavigableBinding, then finds the recycler view, and builds the binding with the root cast
 * to LinearLayout. A missing view ends the lookup and throws NullPointerException with the
 * resource name of the id tried last.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The theme channels screen (theme_channels_fragment): its header and the channel list.
 */
public final class ThemeChannelsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HeaderNavigableBinding header;

    public final RecyclerView recyclerView;

    private ThemeChannelsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull HeaderNavigableBinding header,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static ThemeChannelsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header's own binding runs before the recycler lookup, so a failure inside it
            // surfaces before a missing recycler_view would be reported.
            HeaderNavigableBinding header = HeaderNavigableBinding.bind(headerView);

            id = nl.obleria.npo.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ThemeChannelsFragmentBinding((LinearLayout) rootView, header, recyclerView);
        }
        // id still holds the lookup that failed, header or recycler_view, so its resource name
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
