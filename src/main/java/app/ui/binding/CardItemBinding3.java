/*
 * Wraps an inflated card layout whose root is a CardView and gives callers typed, final references
 * to its buttons, image, progress widgets, text views and nested layouts. The static bind method
 * is the only way to get an instance. It resolves each child by resource ID in a fixed order and
 * stops at the first one it cannot find. The private constructor just stores the results. The
 * built binding keeps no other state, and getRoot returns the same CardView object that is also
 * exposed as cardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

/**
 * 通用卡片项 ViewBinding 类。
 * 用于绑定卡片项的视图，包括主按钮、图像、次按钮和进度指示器等组件。
 */
public final class CardItemBinding3 implements ViewBinding {

    /**
     * Root of the bound hierarchy. bind stores this same object here and in cardView, so the two
     * fields always refer to one view.
     */
    private final CardView rootView;

    public final MaterialButton primaryButton;

    public final ShapeableImageView image;

    public final MaterialButton secondaryButton;

    /**
     * This view is not looked up by ID. It is the root view itself, cast to CardView inside bind.
     */
    public final CardView cardView;

    public final CircularProgressIndicator progressIndicator;

    public final ProgressBar progressBar;

    public final LinearLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final View divider;

    public final ImageView icon;

    public final FrameLayout frameLayout;

    public final ConstraintLayout constraintLayout;

    public final MaterialCardView materialCard;

    /**
     * Private so that instances come only from bind, which has already confirmed that every
     * argument was found. The constructor itself performs no checks.
     */
    private CardItemBinding3(@NonNull CardView rootView,
            @NonNull MaterialButton primaryButton,
            @NonNull ShapeableImageView image,
            @NonNull MaterialButton secondaryButton,
            @NonNull CardView cardView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull ProgressBar progressBar,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View divider,
            @NonNull ImageView icon,
            @NonNull FrameLayout frameLayout,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull MaterialCardView materialCard) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.image = image;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.progressIndicator = progressIndicator;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.icon = icon;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.materialCard = materialCard;
    }

    /**
     * Returns the view originally passed to bind, typed as CardView so callers need no cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * 根据视图层次结构绑定视图。
     *
     * @param rootView 视图层次结构的根视图
     * @return 绑定的 CardItemBinding3 实例
     * @throws NullPointerException 如果找不到所需的视图 ID 则抛出异常
     */
    @NonNull
    public static CardItemBinding3 bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // The labelled block acts as a structured jump. Any failed lookup breaks out past the
        // return, and the code after the block reads id to report the missing view. id is
        // overwritten just before each lookup, so at a break it always names the lookup that
        // failed.
        missingId:
        {
            id = ResourceIds.primary_button;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null rather than throwing when nothing matches. That is why every result is
            // checked before use.
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.first_image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The root must be a CardView. Any other root type fails here with ClassCastException
            // rather than the missing-ID NullPointerException below.
            CardView cardView = (CardView) rootView;

            id = ResourceIds.progress_indicator;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ResourceIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ResourceIds.inner_constraint_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = ResourceIds.material_card;
            MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
            if (materialCard == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root view goes in twice, once as the
            // root and once as cardView.
            return new CardItemBinding3(
                    (CardView) rootView,
                    primaryButton,
                    image,
                    secondaryButton,
                    cardView,
                    progressIndicator,
                    progressBar,
                    contentLayout,
                    titleText,
                    subtitleText,
                    divider,
                    icon,
                    frameLayout,
                    constraintLayout,
                    materialCard
            );
        }
        // Example: if primary_button and first_image resolve but secondary_button does not, the
        // break leaves id equal to ResourceIds.secondary_button. getResourceName then turns that
        // ID into its full package:type/name string for the message. Only the first missing view
        // in lookup order is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        // This NullPointerException, with a message naming the resource, is the failure callers of
        // bind see when the layout lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
