/*
 * Wraps one item of a ball selector: a FrameLayout root with a single ball TextView. inflate
 * creates the layout and hands its root to bind, which finds the TextView and builds the instance.
 * bind can also be used on a view inflated elsewhere.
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
 * View binding for layout/item_ball_selector.xml.
 */
public final class ItemBallSelectorBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView ball;

    private ItemBallSelectorBinding(@NonNull FrameLayout rootView,
            @NonNull TextView ball) {
        this.rootView = rootView;
        this.ball = ball;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBallSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the root receives no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBallSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets inflate derive the root's layout
        // params from the parent yet still return the root itself. addView then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_ball_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ItemBallSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ball;
            TextView ball = ViewBindings.findChildViewById(rootView, id);
            if (ball == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after ball is found, so a wrong root type throws
            // ClassCastException rather than the missing-view exception.
            return new ItemBallSelectorBinding((FrameLayout) rootView, ball);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
