/*
 * Binds an already inflated player screen layout to typed fields. bind looks up thirteen required
 * ids in a fixed order. Two of them, no_network_block and bottom_block, are included blocks that
 * are wrapped by their own bindings at once, while the rest are stored as found. After the last
 * lookup, the root is cast to ConstraintLayout and the binding is built. The first null lookup
 * jumps to an exception naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nl.obleria.npo.presentation.util.bottomsheetspinner.BottomSheetSpinner;

public final class ScreenPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the view with id icon, typed as a plain ImageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  /**
   * Holds the view with id container_text, which sits under the id container.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A CircularProgressIndicator found under the id progress. If the layout puts another widget
   * class there, the assignment throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final NoNetworkBinding errorBlock;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Looked up by id spinner. The frame found by id spinner_frame is kept in overlayLayout.
   */
  @NonNull
  public final BottomSheetSpinner spinner;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final HeaderToolbarBinding bottomBlock;

  /**
   * The view with id inner_layout, a ConstraintLayout separate from the root.
   */
  @NonNull
  public final ConstraintLayout playerLayout;

  private ScreenPlayerBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull LinearLayout container, @NonNull TextView titleView,
      @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull TextView messageView, @NonNull NoNetworkBinding errorBlock,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull BottomSheetSpinner spinner,
      @NonNull FrameLayout overlayLayout, @NonNull HeaderToolbarBinding bottomBlock,
      @NonNull ConstraintLayout playerLayout) {
    this.root = root;
    this.imageView = imageView;
    this.container = container;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.progressIndicator = progressIndicator;
    this.messageView = messageView;
    this.errorBlock = errorBlock;
    this.swipeRefresh = swipeRefresh;
    this.spinner = spinner;
    this.overlayLayout = overlayLayout;
    this.bottomBlock = bottomBlock;
    this.playerLayout = playerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenPlayerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // A null from any lookup breaks to the throw after the block. Returning from inside means all
    // thirteen were found.
    missingId: {
      id = ResourceIds.icon;
      // findChildViewById searches only below rootView. Its generic result is cast on assignment,
      // so a matching id with the wrong class raises ClassCastException rather than the
      // missing-view exception.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.container_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ResourceIds.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ResourceIds.no_network_block;
      View errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }
      // The nested bind runs before swipe_refresh is looked up. If it throws, the later ids go
      // unchecked.
      NoNetworkBinding binding_errorBlock = NoNetworkBinding.bind(errorBlock);

      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ResourceIds.spinner;
      BottomSheetSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.spinner_frame;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottom_block;
      View bottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlock == null) {
        break missingId;
      }
      // Bound right away. inner_layout, the last lookup, runs only if this nested bind returns.
      HeaderToolbarBinding binding_bottomBlock = HeaderToolbarBinding.bind(bottomBlock);

      id = ResourceIds.inner_layout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A root of another type fails here with
      // ClassCastException.
      return new ScreenPlayerBinding((ConstraintLayout) rootView, imageView, container, titleView,
          recyclerView, progressIndicator, messageView, binding_errorBlock, swipeRefresh, spinner,
          overlayLayout, binding_bottomBlock, playerLayout);
    }
    // id was set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
