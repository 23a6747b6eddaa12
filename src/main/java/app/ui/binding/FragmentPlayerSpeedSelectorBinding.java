/*
 * Binds the playback speed sheet under a LinearLayout root. It finds the header and controls
 * areas, each wrapped in its own binding, plus the speed text and two RecyclerViews. Both inflate
 * methods end in bind, which leaves a labelled block on the first lookup that returns null. After
 * the block, the id tried last is turned into its resource name for the NullPointerException
 * message. The constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.databinding.IncludeSheetBackHeaderBinding;

/**
 * View binding for layout/fragment_player_speed_selector.xml.
 */
public final class FragmentPlayerSpeedSelectorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IncludeSheetBackHeaderBinding header;

    @NonNull
    public final TextView playbackSpeedText;

    @NonNull
    public final RecyclerView speedScrollerRecyclerView;

    @NonNull
    public final RecyclerView ballRecyclerView;

    @NonNull
    public final ControlButtonsBinding controls;

    private FragmentPlayerSpeedSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeSheetBackHeaderBinding header,
            @NonNull TextView playbackSpeedText,
            @NonNull RecyclerView speedScrollerRecyclerView,
            @NonNull RecyclerView ballRecyclerView,
            @NonNull ControlButtonsBinding controls) {
        this.rootView = rootView;
        this.header = header;
        this.playbackSpeedText = playbackSpeedText;
        this.speedScrollerRecyclerView = speedScrollerRecyclerView;
        this.ballRecyclerView = ballRecyclerView;
        this.controls = controls;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than parent. addView
        // then attaches it only when asked, and attachToParent true with a null parent fails
        // there.
        View root = inflater.inflate(R.layout.fragment_player_speed_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FragmentPlayerSpeedSelectorBinding bind(@NonNull View rootView) {
        // Example: if header and playback_speed_text are found but speed_scroller_recycler_view is
        // not, id still holds that third id at the break. Its resource name then goes into the
        // message.
        int id;
        missingId:
        {
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header is wrapped as soon as it is found, so its binding is built even when a
            // later view turns out to be missing.
            IncludeSheetBackHeaderBinding header = IncludeSheetBackHeaderBinding.bind(headerView);

            id = R.id.playback_speed_text;
            TextView playbackSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedText == null) {
                break missingId;
            }

            id = R.id.speed_scroller_recycler_view;
            RecyclerView speedScrollerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (speedScrollerRecyclerView == null) {
                break missingId;
            }

            id = R.id.ball_recycler_view;
            RecyclerView ballRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ballRecyclerView == null) {
                break missingId;
            }

            id = R.id.controls;
            View controlsView = ViewBindings.findChildViewById(rootView, id);
            if (controlsView == null) {
                break missingId;
            }
            ControlButtonsBinding controls = ControlButtonsBinding.bind(controlsView);

            // This line is reached only when all five lookups succeeded. The cast needs the root
            // to be a LinearLayout.
            return new FragmentPlayerSpeedSelectorBinding((LinearLayout) rootView, header, playbackSpeedText, speedScrollerRecyclerView, ballRecyclerView, controls);
        }
        // This point is reached only through a break, because the block's last statement returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
