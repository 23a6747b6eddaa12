/*
 * Gives typed access to the views of the simple card layout, from LayoutIds2.item_card_simple.
 * inflate creates the tree and hands its root to bind. bind finds four required child views in
 * order and wraps them, with the root cast to MaterialCardView. The first view it cannot find
 * stops the search, and its resource name goes into the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCardSimpleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  /**
   * Bound to the view with id label. The view with id title is kept in captionView.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView captionView;

  private ItemCardSimpleBinding(@NonNull MaterialCardView rootCard, @NonNull TextView titleView,
      @NonNull ShapeableImageView imageView, @NonNull TextView subtitleView,
      @NonNull TextView captionView) {
    this.rootCard = rootCard;
    this.titleView = titleView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemCardSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns the inflated card itself, with layout params from parent.
    // Adding it by hand keeps bind working on the card and not on parent.
    View root = inflater.inflate(LayoutIds2.item_card_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardSimpleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // A null from any lookup breaks to the throw after this block. Reaching the return means all
    // four views were found.
    missingId: {
      id = ResourceIds.label;
      // The lookup starts below rootView, so a root carrying this id would not match. The generic
      // result is cast on assignment, so a wrong view class fails with ClassCastException.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.image;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root of another type fails here
      // with ClassCastException.
      return new ItemCardSimpleBinding((MaterialCardView) rootView, titleView, imageView,
          subtitleView, captionView);
    }
    // Uses the id assigned just before the failed lookup, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
