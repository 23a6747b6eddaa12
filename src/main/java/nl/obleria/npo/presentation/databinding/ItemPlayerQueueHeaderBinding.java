/*
 * Wraps the queue's header item: a FrameLayout root with one title TextView. inflate inflates the
 * layout and passes its root to bind. bind finds the title and builds the instance, or reports the
 * title id as missing.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/item_player_queue_header.xml.
 */
public final class ItemPlayerQueueHeaderBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private ItemPlayerQueueHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayerQueueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the header gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayerQueueHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the header root itself comes back. Attaching is left
        // to addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_player_queue_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ItemPlayerQueueHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to FrameLayout runs only after title is found, so a wrong root type throws
            // ClassCastException instead.
            return new ItemPlayerQueueHeaderBinding((FrameLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
