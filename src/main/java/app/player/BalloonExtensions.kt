package app.player

import android.content.Context
import android.view.Gravity
import android.view.View
import app.balloon.showAligned
import app.extensions.getThemeColor
import app.res.DimenResourceIds
import app.res.ThemeColors
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.BalloonAnimation

/**
 * Shared by both public functions; null text color, background color or dimension fall back to
 * theme colors and the default dimension.
 */
private fun createBalloonBuilder(
    context: Context,
    text: String,
    alpha: Float,
    duration: Long,
    dimenRes: Int?,
    textColor: Int?,
    backgroundColor: Int?
): Balloon.Builder {
    return Balloon.Builder(context).u1(Int.MIN_VALUE).c1(Int.MIN_VALUE).q1(text)
        .r1(textColor ?: getThemeColor(context, ThemeColors.balloonText)).t1(15f)
        .s1(Gravity.START)
        .V0(ArrowPositionRules.ALIGN_ANCHOR).W0(12).U0(alpha).n1(8).j1(10).f1(4)
        .e1(dimenRes ?: DimenResourceIds.balloonDimen).a1(8f)
        .Y0(backgroundColor ?: getThemeColor(context, ThemeColors.balloonBackground))
        .Z0(BalloonAnimation.FADE).X0(duration)
}

/**
 * Matches showBalloon except that id, and 1, go to the builder before it is built.
 */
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
    showAligned(
        view, createBalloonBuilder(
            this, text, alpha, duration, dimenRes, textColor, backgroundColor
        ).o1(id).p1(1).a(), alignment
    )
}

/**
 * Shows the shared style beside view, aligned TOP unless told otherwise.
 */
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
    showAligned(
        view, createBalloonBuilder(
            this, text, alpha, duration, dimenRes, textColor, backgroundColor
        ).a(), alignment
    )
}
