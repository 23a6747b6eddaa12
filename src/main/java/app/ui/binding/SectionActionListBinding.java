/*
 * Binds an already inflated section layout that has a header, an action button and a list. bind
 * looks up five required ids in a fixed order, then casts the root to ConstraintLayout and builds
 * the binding. If any lookup returns null, it throws an exception naming that id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SectionActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The view with id action_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view with id section_button.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * The view with id header, a ConstraintLayout distinct from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  private SectionActionListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton actionButton,
      @NonNull MaterialTextView titleView, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionActionListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // Each null lookup breaks out to the throw below. A full pass returns from inside the block.
    missingId: {
      id = ResourceIds.action_list;
      // The lookup covers descendants of rootView only. Its generic result is cast on assignment,
      // so a view with this id but another class throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.section_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.title;
      // Typed as MaterialTextView, so a plain TextView under the id title fails on this
      // assignment.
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

      // The root is cast last. A non-ConstraintLayout root throws ClassCastException only after
      // all five views are found.
      return new SectionActionListBinding((ConstraintLayout) rootView, recyclerView, actionButton,
          titleView, contentLayout, divider);
    }
    // Names the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
