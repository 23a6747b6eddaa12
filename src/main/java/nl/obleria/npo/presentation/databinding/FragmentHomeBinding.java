/*
 * Binds the home layout in two passes. First it looks up the views a layout may omit and keeps
 * each as found, null when absent. Then it looks up the required views in a fixed order inside a
 * labelled block that stops at the first absent one. The now-playing view and each required
 * include are wrapped in their own binding class before being stored. The root must be a
 * FrameLayout, and callers must null-check the @Nullable fields before using them.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.ui.binding.HeaderToolbarBinding;
import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * Binds the home screen (layout fragment_home). The nullable views are those a layout may leave
 * out (the now-playing card, the maintenance message, the header and the quick actions); bind
 * leaves them null instead of failing.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @Nullable
    public final TopCropImageView headerImage;

    @Nullable
    public final SwipeRefreshLayout swipeRefresh;

    @Nullable
    public final ComposeView maintenanceMessageView;

    @Nullable
    public final LinearLayout contentContainer;

    /**
     * Null when the layout has no nowPlaying view. HomeNowPlayingBinding.bind is then never
     * called.
     */
    @Nullable
    public final HomeNowPlayingBinding nowPlaying;

    @Nullable
    public final LinearLayout quickActions;

    @Nullable
    public final MaterialButton playStreamButton;

    @Nullable
    public final MaterialButton playChannelButton;

    @Nullable
    public final MaterialButton overviewButton;

    /**
     * The first of the required views. From here down, every field is non-null once bind returns.
     */
    @NonNull
    public final RecyclerView rcvEventBanners;

    @NonNull
    public final HomeContentBinding homeContent;

    @NonNull
    public final HeaderToolbarBinding toolbarLayout;

    @NonNull
    public final OfflineBannerBinding offlineBanner;

    @NonNull
    public final CircularProgressIndicator loader;

    @NonNull
    public final NoNetworkBinding noNetworkView;

    private FragmentHomeBinding(@NonNull FrameLayout rootView,
            @Nullable TopCropImageView headerImage,
            @Nullable SwipeRefreshLayout swipeRefresh,
            @Nullable ComposeView maintenanceMessageView,
            @Nullable LinearLayout contentContainer,
            @Nullable HomeNowPlayingBinding nowPlaying,
            @Nullable LinearLayout quickActions,
            @Nullable MaterialButton playStreamButton,
            @Nullable MaterialButton playChannelButton,
            @Nullable MaterialButton overviewButton,
            @NonNull RecyclerView rcvEventBanners,
            @NonNull HomeContentBinding homeContent,
            @NonNull HeaderToolbarBinding toolbarLayout,
            @NonNull OfflineBannerBinding offlineBanner,
            @NonNull CircularProgressIndicator loader,
            @NonNull NoNetworkBinding noNetworkView) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.swipeRefresh = swipeRefresh;
        this.maintenanceMessageView = maintenanceMessageView;
        this.contentContainer = contentContainer;
        this.nowPlaying = nowPlaying;
        this.quickActions = quickActions;
        this.playStreamButton = playStreamButton;
        this.playChannelButton = playChannelButton;
        this.overviewButton = overviewButton;
        this.rcvEventBanners = rcvEventBanners;
        this.homeContent = homeContent;
        this.toolbarLayout = toolbarLayout;
        this.offlineBanner = offlineBanner;
        this.loader = loader;
        this.noNetworkView = noNetworkView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first required view the layout lacks.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // The optional lookups run before the labelled block and never break out of it, so their
        // absence never changes which id the error message names.
        TopCropImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.headerImage);
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipeRefresh);
        ComposeView maintenanceMessageView =
                ViewBindings.findChildViewById(rootView, R.id.maintenanceMessageView);
        LinearLayout contentContainer =
                ViewBindings.findChildViewById(rootView, R.id.contentContainer);
        View nowPlaying = ViewBindings.findChildViewById(rootView, R.id.nowPlaying);
        // Only a view that was found is passed to HomeNowPlayingBinding.bind. A missing one yields
        // null here instead of an error, unlike the includes in the block below.
        HomeNowPlayingBinding binding_nowPlaying =
                nowPlaying == null ? null : HomeNowPlayingBinding.bind(nowPlaying);
        LinearLayout quickActions = ViewBindings.findChildViewById(rootView, R.id.quickActions);
        MaterialButton playStreamButton =
                ViewBindings.findChildViewById(rootView, R.id.playStreamButton);
        MaterialButton playChannelButton =
                ViewBindings.findChildViewById(rootView, R.id.playChannelButton);
        MaterialButton overviewButton = ViewBindings.findChildViewById(rootView, R.id.overviewButton);

        // id is set before each required lookup, so after a break it holds the id that came back
        // null. For example, if rcvEventBanners is present but homeContent is missing, the block
        // breaks with id equal to R.id.homeContent, and the message names that id.
        int id;
        missingId: {
            id = R.id.rcvEventBanners;
            RecyclerView rcvEventBanners = ViewBindings.findChildViewById(rootView, id);
            if (rcvEventBanners == null) {
                break missingId;
            }

            id = R.id.homeContent;
            View homeContent = ViewBindings.findChildViewById(rootView, id);
            if (homeContent == null) {
                break missingId;
            }
            // Each include is bound right after its check and before the next lookup. A later
            // missing view, such as loader, is therefore reported only after homeContent,
            // toolbarLayout and offlineBanner have all been bound.
            HomeContentBinding binding_homeContent = HomeContentBinding.bind(homeContent);

            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            HeaderToolbarBinding binding_toolbarLayout = HeaderToolbarBinding.bind(toolbarLayout);

            id = R.id.offlineBanner;
            View offlineBanner = ViewBindings.findChildViewById(rootView, id);
            if (offlineBanner == null) {
                break missingId;
            }
            OfflineBannerBinding binding_offlineBanner = OfflineBannerBinding.bind(offlineBanner);

            id = R.id.loader;
            CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.noNetworkView;
            View noNetworkView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkView == null) {
                break missingId;
            }
            NoNetworkBinding binding_noNetworkView = NoNetworkBinding.bind(noNetworkView);

            // Reached only when all six required lookups succeed. The optional values go in
            // exactly as found, possibly null, and the root cast to FrameLayout runs only at this
            // point.
            return new FragmentHomeBinding((FrameLayout) rootView, headerImage, swipeRefresh,
                    maintenanceMessageView, contentContainer, binding_nowPlaying, quickActions,
                    playStreamButton, playChannelButton, overviewButton, rcvEventBanners,
                    binding_homeContent, binding_toolbarLayout, binding_offlineBanner, loader,
                    binding_noNetworkView);
        }
        // Runs only after a break. At that point id is the first required view found missing, in
        // the order of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
