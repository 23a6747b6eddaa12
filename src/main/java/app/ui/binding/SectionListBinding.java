/*
 * Binds an already inflated list section with a LinearLayout root. bind finds four required ids in
 * order and casts the root last. It throws an exception naming the first id that returns null. The
 * shape matches the compact list section, and the two differ only in the id of their RecyclerView.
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

public final class SectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The view with id section_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * The view with id header, a ConstraintLayout held inside the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  private SectionListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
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
  public static SectionListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // Any null lookup breaks to the throw after this block. Reaching the return means all four
    // views exist.
    missingId: {
      id = ResourceIds.section_list;
      // The search skips rootView itself and covers its descendants. The generic result is cast on
      // assignment, so the wrong class under this id throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.title;
      // Typed as MaterialTextView, so a plain TextView with the id title fails here.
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

      // The root cast runs only after every lookup has succeeded. A non-LinearLayout root throws
      // ClassCastException.
      return new SectionListBinding((LinearLayout) rootView, recyclerView, titleView, contentLayout,
          divider);
    }
    // Uses the id of the lookup that returned null, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
