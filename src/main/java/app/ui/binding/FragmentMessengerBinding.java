/*
 * Binds the messenger screen under a FrameLayout root using ViewCompat.requireViewById. That call
 * throws IllegalArgumentException for an id it cannot find, so a binding exists only when every
 * view is present. The toolbar and no-network areas are wrapped in their own bindings, each built
 * from the view found at its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.messenger.input.MessageInputView;

/**
 * The messenger screen (fragment_messenger): toolbar, the messages (newest at the bottom), the
 * loading indicator, the no-network view and the input bar.
 */
public final class FragmentMessengerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MessengerToolbarBinding toolbarLayout;
    public final RecyclerView messagesList;
    public final ProgressBar loadingIndicator;
    public final NoNetworkBinding noNetworkView;
    public final MessageInputView messageInput;

    private FragmentMessengerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        toolbarLayout = MessengerToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbar_layout));
        messagesList = ViewCompat.requireViewById(rootView, R.id.messages_list);
        loadingIndicator = ViewCompat.requireViewById(rootView, R.id.loading_indicator);
        noNetworkView = NoNetworkBinding.bind(ViewCompat.requireViewById(rootView, R.id.no_network_view));
        // requireViewById returns a generic type, so a view of another class at message_input_view
        // fails with ClassCastException at this assignment.
        messageInput = ViewCompat.requireViewById(rootView, R.id.message_input_view);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessengerBinding bind(@NonNull View rootView) {
        // There is no inflate here: the caller passes in a view already inflated from the layout.
        // The cast needs that root to be a FrameLayout.
        return new FragmentMessengerBinding((FrameLayout) rootView);
    }
}
