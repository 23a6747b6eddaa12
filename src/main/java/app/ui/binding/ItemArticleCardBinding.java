/*
 * Gives typed access to the views of the article card layout, so callers never look views up by id
 * themselves. inflate builds the layout from LayoutIds2.item_article_card and passes the new root
 * to bind. bind looks up six required child views in a fixed order. It either returns a binding
 * rooted at the MaterialCardView or throws, naming the first id it could not find. Every field is
 * final and set once by the private constructor, so one binding always refers to a single view
 * tree.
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

public final class ItemArticleCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  /**
   * Looked up by id label, not title. The view with id title ends up in captionView.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Holds the view with id separator, while the separator field holds the view with id divider.
   * Keep both pairings in mind when editing the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final View separator;

  private ItemArticleCardBinding(@NonNull MaterialCardView rootCard, @NonNull TextView titleView,
      @NonNull ShapeableImageView imageView, @NonNull TextView subtitleView,
      @NonNull View divider, @NonNull TextView captionView, @NonNull View separator) {
    this.rootCard = rootCard;
    this.titleView = titleView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.divider = divider;
    this.captionView = captionView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params, and the call
    // returns the card itself rather than parent. Attaching is then done by hand, so bind always
    // receives the card root.
    View root = inflater.inflate(LayoutIds2.item_article_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The success path
    // returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = ResourceIds.label;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result is cast on assignment. A view with the right id but a wrong class therefore fails
      // with ClassCastException, not with the missing-view error.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed. A root that is not a
      // MaterialCardView raises ClassCastException here.
      return new ItemArticleCardBinding((MaterialCardView) rootView, titleView, imageView,
          subtitleView, divider, captionView, separator);
    }
    // id still holds the lookup that failed, so the message names that resource, for example the
    // subtitle id if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
