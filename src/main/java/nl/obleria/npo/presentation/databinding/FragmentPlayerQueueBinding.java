/*
 * Holds typed references to the views of the fragment_player_queue layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate the layout and hand its root to bind. bind looks up
 * one plain RecyclerView and three included sub-layouts, wraps each include in its own binding,
 * and builds the instance only once all four are found. Every field is final and set once in the
 * private constructor, so an instance can only come from bind.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/fragment_player_queue.xml.
 */
public final class FragmentPlayerQueueBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IncludeSheetHeaderBinding header;

    @NonNull
    public final RecyclerView queueList;

    @NonNull
    public final IncludeQueueEditBarBinding editBar;

    @NonNull
    public final IncludeQueueControlButtonsBinding controlButtons;

    private FragmentPlayerQueueBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeSheetHeaderBinding header,
            @NonNull RecyclerView queueList,
            @NonNull IncludeQueueEditBarBinding editBar,
            @NonNull IncludeQueueControlButtonsBinding controlButtons) {
        this.rootView = rootView;
        this.header = header;
        this.queueList = queueList;
        this.editBar = editBar;
        this.controlButtons = controlButtons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerQueueBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent, so the layout's root takes no layout params
        // from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. parent still supplies the root's layout params, and attaching is done by hand
        // just below.
        View root = inflater.inflate(R.layout.fragment_player_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FragmentPlayerQueueBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a break leaves the block it still holds the
        // id that failed. Moving an assignment after its lookup would make the message name the
        // wrong view.
        int id;
        missingId:
        {
            id = R.id.header;
            // findChildViewById returns null when no view below rootView has this id, which jumps
            // straight to the throw.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            IncludeSheetHeaderBinding header = IncludeSheetHeaderBinding.bind(headerView);

            id = R.id.queue_list;
            RecyclerView queueList = ViewBindings.findChildViewById(rootView, id);
            if (queueList == null) {
                break missingId;
            }

            id = R.id.edit_bar;
            View editBarView = ViewBindings.findChildViewById(rootView, id);
            if (editBarView == null) {
                break missingId;
            }
            IncludeQueueEditBarBinding editBar = IncludeQueueEditBarBinding.bind(editBarView);

            id = R.id.control_buttons;
            View controlButtonsView = ViewBindings.findChildViewById(rootView, id);
            if (controlButtonsView == null) {
                break missingId;
            }
            IncludeQueueControlButtonsBinding controlButtons = IncludeQueueControlButtonsBinding.bind(controlButtonsView);

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentPlayerQueueBinding((LinearLayout) rootView, header, queueList, editBar, controlButtons);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
