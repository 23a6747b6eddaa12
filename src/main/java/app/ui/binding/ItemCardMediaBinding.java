/*
 * Gives typed access to the views of the media card layout, built by inflate from
 * LayoutIds2.item_card_media or wrapped around an existing tree by bind. bind looks up the image,
 * the button and two text views by id and casts the root to MaterialCardView. If any required view
 * is missing, it throws an exception naming the absent id. The binding keeps only final
 * references, so it stays tied to the one view tree it was built from.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCardMediaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final MaterialButton button;

  /**
   * Refers to the same object as rootCard, since both come from casting rootView. It is not a
   * separate nested card.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ItemCardMediaBinding(@NonNull MaterialCardView rootCard,
      @NonNull ShapeableImageView imageView, @NonNull MaterialButton button,
      @NonNull MaterialCardView cardView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootCard = rootCard;
    this.imageView = imageView;
    this.button = button;
    this.cardView = cardView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemCardMediaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the card rather than parent.
    // It is added to parent only when the caller asks.
    View root = inflater.inflate(LayoutIds2.item_card_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMediaBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    missingId: {
      id = ResourceIds.image;
      // The generic result is cast on assignment, so a view with this id but a different class
      // throws ClassCastException instead of the missing-view exception.
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.card_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast sits between lookups. A root of the wrong type therefore throws
      // ClassCastException before primary_text and secondary_text are checked, and a missing view
      // among those two is never reported in that case.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.primary_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.secondary_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ItemCardMediaBinding((MaterialCardView) rootView, imageView, button, cardView,
          titleView, subtitleView);
    }
    // Runs only after a break. It reports the id of the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
