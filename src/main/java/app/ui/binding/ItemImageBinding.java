/*
 * Wraps the image item layout, a ConstraintLayout root holding one required ShapeableImageView
 * with id image. inflate builds the tree from LayoutIds2.item_image and passes it to bind, which
 * casts the root and finds the image. If the image is absent, bind throws an exception that names
 * the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The same object as root, because bind fills both from the one cast of rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView imageView;

  private ItemImageBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView imageView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root, then added to parent only when
    // asked.
    View root = inflater.inflate(LayoutIds2.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException even if the image is present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.image;
      // Searches only the descendants of rootView, and the generic result is cast on assignment to
      // ShapeableImageView.
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemImageBinding((ConstraintLayout) rootView, contentLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
