/*
 * Wraps a filter chip row. inflate builds it from LayoutIds2.search_result_type, bind casts the
 * root to FrameLayout, and the constructor looks up the single button once by the id filterButton
 * through the required helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds a search filter chip (layout search_result_type).
 */
public final class SearchResultTypeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton button;

    private SearchResultTypeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        button = required(rootView, R.id.filterButton);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultTypeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent for layout params only. Attaching happens only when
        // asked, and throws with a null parent.
        View root = inflater.inflate(LayoutIds2.search_result_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultTypeBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new SearchResultTypeBinding((FrameLayout) rootView);
    }
}
