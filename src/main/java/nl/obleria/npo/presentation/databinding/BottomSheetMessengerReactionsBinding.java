/*
 * Holds the sheet's HeaderBinding and its RecyclerView under a LinearLayout root. bind casts the
 * root, and the constructor resolves both views.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.HeaderBinding;
import nl.obleria.npo.R;

/**
 * The reactions sheet (bottom_sheet_messenger_reactions): the sheet header and the reactions list.
 */
public final class BottomSheetMessengerReactionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderBinding includedHeader;
    public final RecyclerView recyclerView;

    private BottomSheetMessengerReactionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The binding only stores the RecyclerView. Its adapter and layout manager are left to the
        // caller, and an absent id throws IllegalArgumentException.
        includedHeader = HeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.included_header));
        recyclerView = ViewCompat.requireViewById(rootView, R.id.recycler_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMessengerReactionsBinding bind(@NonNull View rootView) {
        return new BottomSheetMessengerReactionsBinding((LinearLayout) rootView);
    }
}
