/*
 * Holds a messenger sheet header binding, a TextView and a Button under a LinearLayout root. All
 * lookups happen inside the constructor that bind calls.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The house rules sheet (bottom_sheet_messenger_house_rules): header, the rules and a button.
 */
public final class BottomSheetMessengerHouseRulesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MessengerSheetHeaderBinding header;
    public final TextView footerText;
    public final Button actionButton;

    private BottomSheetMessengerHouseRulesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Header, footer_text and then action_button are resolved in that order. The first absent
        // id throws IllegalArgumentException from requireViewById, and a view of the wrong type
        // throws ClassCastException at its field assignment.
        header = MessengerSheetHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.header));
        footerText = ViewCompat.requireViewById(rootView, R.id.footer_text);
        actionButton = ViewCompat.requireViewById(rootView, R.id.action_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMessengerHouseRulesBinding bind(@NonNull View rootView) {
        return new BottomSheetMessengerHouseRulesBinding((LinearLayout) rootView);
    }
}
