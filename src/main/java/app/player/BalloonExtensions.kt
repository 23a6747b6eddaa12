/*
 * Builds and shows tooltip balloons anchored to a view with the Skydoves Balloon library. Both
 * public extensions go through one private builder, which uses the theme's balloon colours and the
 * default margin dimension wherever the caller passes null. The balloon fades in and dismisses
 * itself after the given duration. The two extensions differ only in whether the balloon is tied
 * to a preference name that limits how often it appears.
 */
package app.player

import android.content.Context
import android.view.Gravity
import android.view.View
import app.extensions.getThemeColor
import app.res.DimenResourceIds
import app.res.ThemeColors
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.BalloonAnimation

private fun createBalloonBuilder(
    context: Context,
    text: String,
    alpha: Float,
    duration: Long,
    dimenRes: Int?,
    textColor: Int?,
    backgroundColor: Int?
): Balloon.Builder {
    // Only the arguments that can be null fall back to theme or resource values. Text size,
    // padding, arrow and corner radius are fixed here for every balloon.
    return Balloon.Builder(context).setWidth(Int.MIN_VALUE).setHeight(Int.MIN_VALUE).setText(text)
        .setTextColor(textColor ?: context.getThemeColor(ThemeColors.balloonText)).setTextSize(15f)
        .setTextGravity(Gravity.START)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR).setArrowSize(12).setAlpha(alpha).setPaddingVertical(8)
        .setPaddingHorizontal(10).setElevation(4)
        .setMarginResource(dimenRes ?: DimenResourceIds.balloonDimen).setCornerRadius(8f)
        .setBackgroundColor(backgroundColor ?: context.getThemeColor(ThemeColors.balloonBackground))
        .setBalloonAnimation(BalloonAnimation.FADE).setAutoDismissDuration(duration)
}

fun Context.showBalloonWithId(
    id: String,
    text: String,
    view: View,
    alpha: Float = 1f,
    duration: Long = 3500L,
    alignment: BalloonAlign = BalloonAlign.TOP,
    dimenRes: Int? = null,
    textColor: Int? = null,
    backgroundColor: Int? = null
) {
    // The library stores a show count under the id, so with a count of 1 a balloon with the same
    // id appears once and later calls with that id show nothing.
    createBalloonBuilder(
        this, text, alpha, duration, dimenRes, textColor, backgroundColor
    ).setPreferenceName(id).setShowCounts(1).build().showAlign(alignment, view)
}

fun Context.showBalloon(
    text: String,
    view: View,
    alpha: Float = 1f,
    duration: Long = 3500L,
    alignment: BalloonAlign = BalloonAlign.TOP,
    dimenRes: Int? = null,
    textColor: Int? = null,
    backgroundColor: Int? = null
) {
    // No preference name is set, so this balloon is shown on every call.
    createBalloonBuilder(
        this, text, alpha, duration, dimenRes, textColor, backgroundColor
    ).build().showAlign(alignment, view)
}
