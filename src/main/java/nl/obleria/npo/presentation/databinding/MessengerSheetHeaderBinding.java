/*
 * Binds an already inflated messenger sheet header: a LinearLayout with a title TextView and a
 * close ImageButton. bind casts the root to LinearLayout before construction. The constructor then
 * requires title_text and then close_button, throwing IllegalArgumentException for the first one
 * missing.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The header of the messenger's sheets (include_messenger_sheet_header): a title and a close button.
 */
public final class MessengerSheetHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final ImageButton closeButton;

    private MessengerSheetHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleText = ViewCompat.requireViewById(rootView, R.id.title_text);
        closeButton = ViewCompat.requireViewById(rootView, R.id.close_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessengerSheetHeaderBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even if both views exist.
        return new MessengerSheetHeaderBinding((LinearLayout) rootView);
    }
}
