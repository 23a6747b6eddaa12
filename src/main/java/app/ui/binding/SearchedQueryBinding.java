/*
 * Wraps a recent query row. inflate builds it from LayoutIds2.searched_query, bind casts the root
 * to LinearLayout, and the constructor looks up the query text and delete button once through the
 * required helper. Callers can then set the text and the delete action without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds a recent search query row (layout searched_query).
 */
public final class SearchedQueryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView queryText;
    @NonNull
    public final MaterialButton deleteButton;

    private SearchedQueryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        queryText = required(rootView, R.id.queryText);
        // The field deleteButton is bound to the view with id deleteQueryButton.
        deleteButton = required(rootView, R.id.deleteQueryButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchedQueryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. addView runs only when attachToParent is true and
        // throws for a null parent.
        View root = inflater.inflate(LayoutIds2.searched_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchedQueryBinding bind(@NonNull View rootView) {
        return new SearchedQueryBinding((LinearLayout) rootView);
    }
}
