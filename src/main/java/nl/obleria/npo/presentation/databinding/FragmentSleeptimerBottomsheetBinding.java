/*
 * Turns the sleep-timer bottom sheet layout into typed references. inflate builds the view tree
 * and passes its root to bind, which looks up the included header and the ComposeView once and
 * keeps them in final fields. Callers then reach those views through the fields and getRoot
 * instead of repeated id lookups. A layout that lacks either view fails at bind time, not later
 * with a null field.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/fragment_sleeptimer_bottomsheet.xml.
 */
public final class FragmentSleeptimerBottomsheetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IncludeSheetHeaderBinding header;

    @NonNull
    public final ComposeView composeView;

    private FragmentSleeptimerBottomsheetBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeSheetHeaderBinding header,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.header = header;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleeptimerBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root's layout_ attributes are therefore not resolved
        // against any container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleeptimerBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false and the root is added by hand, so the layout root itself
        // reaches bind rather than the parent. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_sleeptimer_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FragmentSleeptimerBottomsheetBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that, after a break, it still holds the id of the
            // view that was not found.
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header include is bound through its own binding as soon as it is found, before
            // the ComposeView lookup runs.
            IncludeSheetHeaderBinding header = IncludeSheetHeaderBinding.bind(headerView);

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new FragmentSleeptimerBottomsheetBinding((LinearLayout) rootView, header, composeView);
        }
        // getResourceName returns the full name, for example package:id/compose_view, so the
        // message reads Missing required view with ID: package:id/compose_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
