/*
 * Draws a rounded-rectangle background, a circle outline centred on it, and a filled pie wedge
 * growing clockwise from the top, where a progress of 100 fills the circle. animateProgress
 * converts progress to degrees and drives sweepAngle through an ObjectAnimator, whose updates
 * invalidate the view so onDraw repaints at the current angle. Colours and stroke width start from
 * theme and code defaults and are replaced by XML attributes when present.
 */
package nl.obleria.npo.presentation.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import extensions.getThemeColor
import app.res.ColorResources
import app.res.DimenResourceIds
import res.Styleables
import theme.AttrIds

class PieProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint: Paint
    private val fillPaint: Paint
    private val backgroundPaint: Paint // Paint for the rectangular background

    private var strokeWidth: Float = 10f
    private var color: Int = getThemeColor(context, AttrIds.accentColor) // Default color

    /**
     * ObjectAnimator finds this property's setter by the string "sweepAngle" at runtime, so the
     * setter must survive code shrinking and the name must match the one in animateProgress.
     */
    @Keep
    var sweepAngle: Float = 0f
    private val cornerRadius: Int
    /**
     * Circle size in pixels, taken as is; it is not fitted to the view's width or height.
     */
    private var diameter: Float = 100f
    private var progress: Float = 0f

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = this@PieProgressView.color
            strokeWidth = this@PieProgressView.strokeWidth
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = this@PieProgressView.color
        }
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = context.getColor(ColorResources.pieProgressBackground)
        }

        cornerRadius = context.resources.getDimensionPixelSize(DimenResourceIds.pieProgressCornerRadius)

        // XML values replace the defaults and are then copied into the paints, which were already
        // built from the defaults. The stroke width falls back to 20 here, not the field's 10.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleables.pieProgressView)
            strokeWidth = typedArray.getDimension(Styleables.pieProgressViewStrokeWidth, 20f)
            color = typedArray.getColor(Styleables.pieProgressViewColor, color)
            diameter = typedArray.getDimension(Styleables.pieProgressViewDiameter, 100f)
            typedArray.recycle()
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = color
            fillPaint.color = color
        }
    }

    private fun progressToAngle(progress: Float): Float {
        // Converts percent to degrees: 25 gives 90, 100 gives a full 360.
        return (progress * 3.6).toFloat()
    }

    fun animateProgress(progress: Float) {
        // The animation starts from the angle of the last requested progress, not from whatever
        // angle is drawn mid-animation.
        val previousSweepAngle: Float = progressToAngle(this.progress)
        this.progress = progress
        sweepAngle = progressToAngle(progress)

        // Animate from previous sweepAngle to the new one
        val animator = ObjectAnimator.ofFloat(this, "sweepAngle", previousSweepAngle, sweepAngle)
        animator.duration = 1000 // Animation duration in milliseconds
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            onAnimationUpdate(animation)
        })
        animator.start()
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        invalidate() // Redraw the view with the updated sweepAngle
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        // The circle is centred in the view but sized by the diameter attribute. The wedge uses
        // the same bounds, starts at -90 degrees (the top) and sweeps clockwise; useCenter true
        // joins the arc to the centre, which makes a pie slice rather than a ring segment.
        val radius = diameter / 2f

        // Save the current canvas state
        val saveCount = canvas.save()

        // Draw the rectangular background
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(), cornerRadius.toFloat(),
            cornerRadius.toFloat(), backgroundPaint
        )

        // Draw the stroke circle
        canvas.drawCircle(centerX, centerY, radius, strokePaint)

        // Draw the progress arc inside the stroke
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            -90f, // Start at the top
            sweepAngle,
            true,
            fillPaint
        )

        // Restore the canvas state
        canvas.restoreToCount(saveCount)
    }
}
