/*
 * Binds an already inflated compact list section whose root is a LinearLayout. bind finds four
 * required ids in order and casts the root only when it builds the binding. On the first missing
 * id, it throws an exception that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.textview.MaterialTextView;

public final class SectionCompactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The view with id compact_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * The view with id header, a ConstraintLayout inside the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  private SectionCompactListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView titleView, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionCompactListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // A null from any lookup breaks to the throw. Returning from inside means all four were found.
    missingId: {
      id = ResourceIds.compact_list;
      // Only descendants of rootView are searched, and the generic result is cast on assignment.
      // The wrong class under this id raises ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.title;
      // Must be a MaterialTextView. A plain TextView with the id title fails on this assignment.
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.header;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all lookups succeed. A root of another type
      // throws ClassCastException here.
      return new SectionCompactListBinding((LinearLayout) rootView, recyclerView, titleView,
          contentLayout, divider);
    }
    // id holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
