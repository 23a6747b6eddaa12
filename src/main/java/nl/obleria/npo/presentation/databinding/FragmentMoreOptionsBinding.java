package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The more options sheet (fragment_more_options): header and the overflow player buttons.
 */
public final class FragmentMoreOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BottomSheetHeaderBinding includedHeader;

    public final RecyclerView recyclerView;

    private FragmentMoreOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull BottomSheetHeaderBinding includedHeader,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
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
    public static FragmentMoreOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.included_header;
            View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (includedHeaderView == null) {
                break missingId;
            }
            BottomSheetHeaderBinding includedHeader = BottomSheetHeaderBinding.bind(includedHeaderView);

            id = nl.obleria.npo.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentMoreOptionsBinding((LinearLayout) rootView, includedHeader, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
