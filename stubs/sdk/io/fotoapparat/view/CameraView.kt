// Stand-in for Fotoapparat's preview view (not served by Maven Central): it shows the open lens's
// colour, and black while the camera is stopped.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var previewColour: Int? = null
        set(value) {
            field = value
            setBackgroundColor(value ?: Color.BLACK)
        }
}
