/*
 * Binds an already inflated ID information header under a LinearLayout root. bind casts the root,
 * and the constructor requires close_button and then title_text. A missing close button is
 * therefore reported before a missing title.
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
 * The NPO ID information sheet's header: the close button (first row) and the title (second row).
 */
public final class NpoIdInformationHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Holds the view with id close_button.
     */
    public final ImageButton firstRow;
    /**
     * Holds the view with id title_text.
     */
    public final TextView secondRow;

    private NpoIdInformationHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        firstRow = ViewCompat.requireViewById(rootView, R.id.close_button);
        secondRow = ViewCompat.requireViewById(rootView, R.id.title_text);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NpoIdInformationHeaderBinding bind(@NonNull View rootView) {
        return new NpoIdInformationHeaderBinding((LinearLayout) rootView);
    }
}
