/*
 * Binds a screen layout that is already inflated, since only bind is offered here. bind walks ten
 * required ids in a fixed order: plain views are stored as found, while four included blocks are
 * wrapped in their own binding classes. It casts the root to ConstraintLayout and then builds the
 * binding. A null lookup jumps to the exception, which names that id. Each nested bind runs right
 * after its view is found, so any failure inside it surfaces before later ids are checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;

public final class ScreenDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Wraps the view with id state_block through ArticleItemBinding, not the view itself.
   */
  @NonNull
  public final ArticleItemBinding stateBlock;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Holds the view with id message.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Wraps the view with id no_network_block through NoNetworkBinding.
   */
  @NonNull
  public final NoNetworkBinding errorBlock;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Wraps the view with id filter_block through InfoRowBinding, and bottomBlock wraps bottom_block
   * through HeaderToolbarBinding.
   */
  @NonNull
  public final InfoRowBinding filterBlock;

  @NonNull
  public final HeaderToolbarBinding bottomBlock;

  private ScreenDetailBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull ArticleItemBinding stateBlock,
      @NonNull RecyclerView recyclerView, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView titleView, @NonNull NoNetworkBinding errorBlock,
      @NonNull ConstraintLayout contentLayout, @NonNull InfoRowBinding filterBlock,
      @NonNull HeaderToolbarBinding bottomBlock) {
    this.root = root;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.stateBlock = stateBlock;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.errorBlock = errorBlock;
    this.contentLayout = contentLayout;
    this.filterBlock = filterBlock;
    this.bottomBlock = bottomBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // Every null result breaks to the throw after this block. Only a full pass reaches the return.
    missingId: {
      id = ResourceIds.app_bar;
      // findChildViewById looks below rootView, and its generic result is cast on assignment. A
      // view with this id but another class throws ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ResourceIds.state_block;
      View stateBlock = ViewBindings.findChildViewById(rootView, id);
      if (stateBlock == null) {
        break missingId;
      }
      // The found view is handed to the nested bind right away. If that bind throws, control
      // leaves here before recycler_view and the later ids are looked up.
      ArticleItemBinding binding_stateBlock = ArticleItemBinding.bind(stateBlock);

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.message;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.no_network_block;
      View errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }
      NoNetworkBinding binding_errorBlock = NoNetworkBinding.bind(errorBlock);

      id = ResourceIds.content;
      // The view with id content, a ConstraintLayout distinct from the root, although the root has
      // the same type.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.filter_block;
      View filterBlock = ViewBindings.findChildViewById(rootView, id);
      if (filterBlock == null) {
        break missingId;
      }
      InfoRowBinding binding_filterBlock = InfoRowBinding.bind(filterBlock);

      id = ResourceIds.bottom_block;
      View bottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlock == null) {
        break missingId;
      }
      HeaderToolbarBinding binding_bottomBlock = HeaderToolbarBinding.bind(bottomBlock);

      // The root cast happens last. A root of another type throws ClassCastException only after
      // all ten lookups succeed.
      return new ScreenDetailBinding((ConstraintLayout) rootView, appBar, coordinator,
          binding_stateBlock, recyclerView, progressBar, titleView, binding_errorBlock,
          contentLayout, binding_filterBlock, binding_bottomBlock);
    }
    // Names the id of the lookup that returned null, for example no_network_block if that block is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
