// Stand-in for the Fotoapparat camera library (io.fotoapparat, not served by Maven Central): only
// the members the messenger's CameraActivity calls. There is no camera device here: the stand-in
// has a back lens (flash off or on) and a front lens (no flash), each with a few picture sizes, and
// a picture it takes is a bitmap of the configured size, painted in the lens's colour (lighter with
// the flash on). Nothing is decoded or captured from hardware.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView

class Fotoapparat(
    context: Context,
    private val view: CameraView,
    private var lensPosition: LensPositionSelector,
    scaleType: ScaleType,
    private var cameraConfiguration: CameraConfiguration,
    private val cameraErrorCallback: (CameraException) -> Unit,
    private val logger: Logger,
) {
    private class Lens(val position: LensPosition, val flashModes: List<Flash>, val resolutions: List<Resolution>, val colour: Int)

    private val lenses = listOf(
        Lens(LensPosition.Back, listOf(Flash.Off, Flash.On), listOf(Resolution(320, 240), Resolution(400, 300)), Color.rgb(30, 90, 200)),
        Lens(LensPosition.Front, listOf(Flash.Off), listOf(Resolution(320, 240)), Color.rgb(40, 150, 70)),
    )
    private val mainThread = Handler(Looper.getMainLooper())
    private var openLens: Lens? = null

    /** Opens the lens the selector picks; with no such lens the error callback is told. */
    fun start() {
        val position = lensPosition(lenses.map { it.position })
        openLens = lenses.firstOrNull { it.position == position }
        if (openLens == null) {
            cameraErrorCallback(CameraException("No camera for the selected lens position"))
        } else {
            logger.log("Camera started: $position")
        }
        view.previewColour = openLens?.colour
    }

    fun stop() {
        openLens = null
        view.previewColour = null
    }

    fun updateConfiguration(cameraConfiguration: CameraConfiguration) {
        this.cameraConfiguration = cameraConfiguration
    }

    /** Switches to another lens, reopening the camera when it was started. */
    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        val started = openLens != null
        stop()
        this.lensPosition = lensPosition
        this.cameraConfiguration = cameraConfiguration
        if (started) start()
    }

    /** The picture of the open lens at the configured size; none when the camera is not started. */
    fun takePicture(): PhotoResult {
        val lens = openLens
        val photo = lens?.let {
            val size = cameraConfiguration.pictureResolution(it.resolutions) ?: it.resolutions.first()
            val flash = cameraConfiguration.flashMode(it.flashModes) ?: Flash.Off
            val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(if (flash == Flash.On) lighter(it.colour) else it.colour)
            BitmapPhoto(bitmap, 0)
        }
        return PhotoResult(photo, mainThread)
    }

    private fun lighter(colour: Int) =
        Color.rgb((Color.red(colour) + 255) / 2, (Color.green(colour) + 255) / 2, (Color.blue(colour) + 255) / 2)
}
