/*
 * Binds an already inflated main screen layout. bind walks twelve required ids in a fixed order:
 * simple views are kept as found, and six included blocks are wrapped by their own binding
 * classes. The root is cast to ConstraintLayout only when the binding is built. The first null
 * lookup ends the walk with an exception naming its id. Because each nested bind runs immediately
 * after its lookup, a failure inside one stops the walk before the remaining ids are checked.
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

public final class ScreenMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Wraps the view with id toolbar_header through ItemDetailBinding.
   */
  @NonNull
  public final ItemDetailBinding toolbarHeader;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ArticleItemBinding stateBlock;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Wraps the view with id error_block, while footerBlock wraps no_network_block. Both use
   * NoNetworkBinding, so the binding holds two separate instances of that block.
   */
  @NonNull
  public final NoNetworkBinding errorBlock;

  /**
   * Holds the view with id message.
   */
  @NonNull
  public final TextView messageView;

  @NonNull
  public final NoNetworkBinding footerBlock;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final InfoRowBinding filterBlock;

  @NonNull
  public final HeaderToolbarBinding bottomBlock;

  private ScreenMainBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull ItemDetailBinding toolbarHeader, @NonNull CoordinatorLayout coordinator,
      @NonNull ArticleItemBinding stateBlock, @NonNull RecyclerView recyclerView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull NoNetworkBinding errorBlock,
      @NonNull TextView messageView, @NonNull NoNetworkBinding footerBlock,
      @NonNull ConstraintLayout contentLayout, @NonNull InfoRowBinding filterBlock,
      @NonNull HeaderToolbarBinding bottomBlock) {
    this.root = root;
    this.appBar = appBar;
    this.toolbarHeader = toolbarHeader;
    this.coordinator = coordinator;
    this.stateBlock = stateBlock;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.errorBlock = errorBlock;
    this.messageView = messageView;
    this.footerBlock = footerBlock;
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
  public static ScreenMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one is named in the exception.
    int id;
    // Any missing view breaks to the throw below this block. Success returns from inside it.
    missingId: {
      id = ResourceIds.app_bar;
      // The search covers only the descendants of rootView. The generic result is cast on
      // assignment, so a view with the right id but wrong class raises ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      View toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }
      // Bound as soon as it is found. If the nested bind throws, coordinator and every later id
      // are never looked up.
      ItemDetailBinding binding_toolbarHeader = ItemDetailBinding.bind(toolbarHeader);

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

      id = ResourceIds.error_block;
      View errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }
      // The first of two NoNetworkBinding wrappers, built from error_block. The second, at
      // no_network_block, follows message.
      NoNetworkBinding binding_errorBlock = NoNetworkBinding.bind(errorBlock);

      id = ResourceIds.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ResourceIds.no_network_block;
      View footerBlock = ViewBindings.findChildViewById(rootView, id);
      if (footerBlock == null) {
        break missingId;
      }
      NoNetworkBinding binding_footerBlock = NoNetworkBinding.bind(footerBlock);

      id = ResourceIds.content;
      // The view with id content, kept apart from the root even though both are ConstraintLayouts.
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

      // rootView is cast to ConstraintLayout only here, after all twelve lookups and six nested
      // binds have succeeded.
      return new ScreenMainBinding((ConstraintLayout) rootView, appBar, binding_toolbarHeader,
          coordinator, binding_stateBlock, recyclerView, progressBar, binding_errorBlock,
          messageView, binding_footerBlock, contentLayout, binding_filterBlock, binding_bottomBlock);
    }
    // id holds the last lookup attempted, so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
