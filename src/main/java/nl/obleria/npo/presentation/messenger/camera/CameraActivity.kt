/*
 * Runs a full-screen camera for the messenger that captures a photo or lets the user pick an
 * image, then shows it for editing before returning it to the caller. Fotoapparat drives the
 * preview and capture. Captured or picked bitmaps go through enterEditMode, which hides the camera
 * controls, shows the image over a blurred copy and stops the camera; leaveEditingMode reverses
 * this and restarts it. currentBitmap holds the image being edited, and rotation and replacement
 * recycle the bitmap they supersede. Send caches currentBitmap through BitmapCache and finishes
 * with the cached path and the subtitle text as result extras.
 */
package nl.obleria.npo.presentation.messenger.camera

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityCameraBinding
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import io.fotoapparat.selector.off
import io.fotoapparat.selector.on
import jp.wasabeef.blurry.Blurry
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nl.obleria.npo.presentation.extension.resetLayout
import nl.obleria.npo.presentation.util.Util
import app.res.ColorResources
import app.res.DrawableResources
import app.res.Strings
import app.player.BitmapCache
import timber.log.Timber

class CameraActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCameraBinding
    private lateinit var fotoApparat: Fotoapparat
    private var currentBitmap: Bitmap? = null
    /**
     * True between enterEditMode and leaveEditingMode; onStart reads it so that returning to the
     * screen does not restart the preview under an image being edited.
     */
    private var isEditing = false
    /**
     * Holds the flash state the next toggle switches away from: false means the next tap turns
     * flash on. The click handler reads it before flipping it, and the observer derives the button
     * description from it.
     */
    private val flashFlow = MutableStateFlow(false)
    /**
     * True means the next switch goes to front(); each switch flips it, so false marks the front
     * lens, which is when captured photos are mirrored.
     */
    private val frontFacingFlow = MutableStateFlow(true)
    /**
     * Kept as a single instance so removeCallbacks can cancel a pending hide when the flash is
     * toggled again.
     */
    private val hideFlashNotification = Runnable { animateVisibility(binding.flashNotification, View.GONE) }
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. GetContent yields null when the user backs out without
     * choosing, and that case is ignored.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            result?.let {
                loadBitmapFromUri(it)
            }
        }
    /**
     * A var because the flash toggle replaces it with a copy; the current value is also passed to
     * switchTo, so the chosen flash mode carries over to the other lens.
     */
    private var cameraConfiguration =
        CameraConfiguration.default().copy(
            flashMode = off(),
            // Largest resolution whose h lies in 1000..2000, otherwise the largest available one
            pictureResolution = {
                val thresholdSuitablePictures = 1000..2000
                val suitablePictures = filter { it.height in thresholdSuitablePictures }
                if (suitablePictures.isEmpty()) {
                    // Example: heights 720, 1080, 1440 and 3000 keep only 1080 and 1440, and the
                    // larger area of those two wins; heights 720 and 3000 keep none, so the 3000
                    // one is taken as the largest overall.
                    maxByOrNull { it.area }
                } else {
                    suitablePictures.maxByOrNull { it.area }
                }
            },
        )

    companion object {
        fun createIntent(context: Context) = Intent(context, CameraActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Util.applyNavigationBarColor(this)
        initCamera()
        setupObservers()
        setOnClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Skipped while editing, because enterEditMode already stopped the camera and only
        // leaveEditingMode should restart it.
        if (!isEditing) fotoApparat.start()
    }

    override fun onStop() {
        // Called whether or not editing is active, so the camera is released whenever the screen
        // is hidden.
        fotoApparat.stop()
        super.onStop()
    }

    private fun setupObservers() {
        // distinctUntilChanged drops repeated values, so the description is only set again when
        // the flag actually flips.
        flashFlow.asLiveData().distinctUntilChanged().observe(this) { value ->
            binding.toggleFlash.setContentDescription(
                binding.root.context.getString(
                    if (value) {
                        Strings.flash_off
                    } else {
                        Strings.flash_on
                    },
                ),
            )
        }
        frontFacingFlow.asLiveData().distinctUntilChanged().observe(this) { value ->
            binding.switchCamera.setContentDescription(
                binding.root.context.getString(
                    if (value) {
                        Strings.switch_to_front_camera
                    } else {
                        Strings.switch_to_back_camera
                    },
                ),
            )
        }
    }

    private fun setOnClickListeners() {
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.toggleFlash.setOnClickListener(::onFlashToggleClicked)
        binding.switchCamera.setOnClickListener(::onSwitchCameraClicked)
        binding.take.setOnClickListener(::onTakePhotoClicked)
        binding.imageDestroy.setOnClickListener(::onRetakeClicked)
        binding.imageRotate.setOnClickListener(::onRotateClicked)
        binding.selectFile.setOnClickListener(::onSelectFileClicked)
        binding.send.setOnClickListener(::sendResultAndFinish)
    }

    /**
     * The subtitle and the cached path are returned under "key_subtitle_text" and
     * "key_bitmap_uri"; the send button fades out first so it cannot be tapped twice while the
     * activity finishes.
     */
    private fun sendResultAndFinish(view: View) {
        animateVisibility(binding.send, View.GONE)
        val path = BitmapCache.cacheBitmap(this, currentBitmap!!)
        val resultIntent =
            Intent().apply {
                putExtra("key_subtitle_text", binding.subtitleInput.text.toString())
                putExtra("key_bitmap_uri", path)
            }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onFlashToggleClicked(view: View) {
        // The mode is chosen from the flag before it flips: with flashFlow false, on() is applied,
        // the icon becomes ic_flash_on and the flash_on message is shown, and then the flag
        // becomes true.
        cameraConfiguration =
            cameraConfiguration.copy(
                flashMode = if (flashFlow.value) off() else on(),
            )
        fotoApparat.updateConfiguration(cameraConfiguration)

        val messageId =
            when (flashFlow.value) {
                true -> {
                    binding.toggleFlash.setImageResource(DrawableResources.ic_flash_off)
                    Strings.flash_off
                }

                false -> {
                    binding.toggleFlash.setImageResource(DrawableResources.ic_flash_on)
                    Strings.flash_on
                }
            }
        binding.flashNotification.setText(messageId)
        // Cancels a hide still pending from an earlier tap, so quick repeated toggles restart the
        // 1200 ms timer instead of hiding the new message early.
        binding.flashNotification.removeCallbacks(hideFlashNotification)

        // The 1200 ms delay starts only once the 400 ms fade-in ends, so the message stays fully
        // visible for about 1.2 s before its own 400 ms fade-out.
        animateVisibility(binding.flashNotification, View.VISIBLE) {
            binding.flashNotification.postDelayed(
                hideFlashNotification,
                1200L,
            )
        }

        lifecycleScope.launch { flashFlow.emit(flashFlow.value.not()) }
    }

    private fun onSwitchCameraClicked(view: View) {
        // Picks the lens opposite the one the flag implies, reusing the current configuration so
        // that flash and resolution settings stay the same after the switch.
        val cameraPosition =
            if (frontFacingFlow.value) {
                front()
            } else {
                back()
            }
        fotoApparat.switchTo(
            cameraPosition,
            cameraConfiguration,
        )

        lifecycleScope.launch { frontFacingFlow.emit(!frontFacingFlow.value) }
    }

    private fun onTakePhotoClicked(view: View) {
        // The loading indicator replaces the shutter button for the duration of the capture, and
        // the null branch puts both back.
        animateVisibility(binding.loading, View.VISIBLE)
        animateVisibility(binding.take, View.GONE)
        fotoApparat.takePicture().toBitmap().whenAvailable { photo ->
            if (photo == null) {
                animateVisibility(binding.loading, View.GONE)
                animateVisibility(binding.take, View.VISIBLE)
                showLoadError()
                return@whenAvailable
            }
            // Example: rotationDegrees of 90 gives postRotate(-90); on the front lens,
            // postScale(-1, 1) then mirrors the already rotated image.
            val matrix = Matrix()
            // The angle from photo.rotationDegrees is negated before rotating the decoded bitmap.
            matrix.postRotate(-photo.rotationDegrees.toFloat())
            // The horizontal mirror is applied only while frontFacingFlow holds false. The flag
            // starts true, which matches lens back() in initCamera.
            if (frontFacingFlow.value.not()) matrix.postScale(-1f, 1f)
            val decodedBitmap = photo.bitmap
            val rotatedBitmap =
                Bitmap.createBitmap(
                    decodedBitmap,
                    0,
                    0,
                    decodedBitmap.width,
                    decodedBitmap.height,
                    matrix,
                    true,
                )
            // createBitmap may return the source itself when no transformation is needed
            if (rotatedBitmap !== decodedBitmap) decodedBitmap.recycle()
            // Entering edit mode before currentBitmap is set is harmless here because
            // enterEditMode only displays the bitmap it is given.
            enterEditMode(rotatedBitmap)
            currentBitmap = rotatedBitmap
        }
    }

    private fun onRetakeClicked(view: View) {
        leaveEditingMode()
    }

    private fun onRotateClicked(view: View) {
        // A null bitmap means there is nothing to rotate, so the user is shown the load error
        // instead.
        val originalBitmap = currentBitmap
        if (originalBitmap == null) {
            showLoadError()
            return
        }

        val matrix = Matrix()
        // A positive angle turns the image clockwise on screen, and width and height swap, so a
        // 1000 by 2000 image becomes 2000 by 1000.
        matrix.postRotate(90f)

        val flippedBitmap =
            Bitmap.createBitmap(
                originalBitmap,
                0,
                0,
                originalBitmap.width,
                originalBitmap.height,
                matrix,
                true,
            )
        binding.photoTaken.setImageBitmap(flippedBitmap)

        currentBitmap = flippedBitmap
        // Recycled only after the ImageView holds the new bitmap and currentBitmap points to it,
        // so nothing still draws from the recycled one.
        originalBitmap.recycle()
    }

    private fun onSelectFileClicked(view: View) {
        // stop() is the same call made in onStop, issued before the picker opens.
        fotoApparat.stop()
        // Any image MIME type is accepted; the result arrives in pickImageLauncher's callback.
        pickImageLauncher.launch("image/*")
    }

    private fun loadBitmapFromUri(uri: Uri) {
        try {
            // Reads through the ContentResolver, so content URIs from other apps can be opened;
            // use closes the stream once decoding ends.
            val imageStream = contentResolver.openInputStream(uri)
            val previousBitmap = currentBitmap
            val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
            // currentBitmap takes the decode result even when it is null, and the previous bitmap
            // is recycled in both branches, so after a failed decode there is no image left to
            // rotate or send.
            currentBitmap = selectedImage
            if (selectedImage != null) {
                enterEditMode(selectedImage)
            } else {
                showLoadError()
            }
            previousBitmap?.recycle()
        } catch (e: FileNotFoundException) {
            showLoadError()
            Timber.e(e, "Error while trying to get bitmap from uri")
        }
    }

    private fun enterEditMode(bitmap: Bitmap) {
        animateVisibility(binding.take, View.GONE)
        animateVisibility(binding.loading, View.GONE)
        animateVisibility(binding.selectFile, View.GONE)
        animateVisibility(binding.switchCamera, View.GONE)
        animateVisibility(binding.toggleFlash, View.GONE)

        animateVisibility(binding.subtitleInput, View.VISIBLE)
        // Clears any subtitle left over from an earlier edit session.
        binding.subtitleInput.setText(null)
        animateVisibility(binding.send, View.VISIBLE)
        animateVisibility(binding.imageDestroy, View.VISIBLE)
        animateVisibility(binding.imageRotate, View.VISIBLE)

        // The blur runs asynchronously and fades into blurredBg, so it may appear after the sharp
        // image is already visible.
        applyBlurBackground(bitmap)
        binding.photoTaken.setImageBitmap(bitmap)

        animateVisibility(binding.blurredBg, View.VISIBLE)
        animateVisibility(binding.photoTaken, View.VISIBLE)

        isEditing = true

        // Edit mode ends with the same stop() call as onStop, and leaveEditingMode calls start() as
        // onStart does. Entering and leaving must stay paired.
        fotoApparat.stop()
    }

    private fun leaveEditingMode() {
        // Runs before the controls are shown again, so that the camera buttons come back on a
        // reset layout.
        binding.root.resetLayout()
        isEditing = false

        fotoApparat.start()

        animateVisibility(binding.take, View.VISIBLE)
        animateVisibility(binding.selectFile, View.VISIBLE)
        animateVisibility(binding.switchCamera, View.VISIBLE)
        animateVisibility(binding.toggleFlash, View.VISIBLE)

        animateVisibility(binding.subtitleInput, View.GONE)
        animateVisibility(binding.send, View.GONE)
        animateVisibility(binding.imageDestroy, View.GONE)
        animateVisibility(binding.imageRotate, View.GONE)

        animateVisibility(binding.blurredBg, View.GONE)
        // The bitmap is cleared only after the fade-out ends, so the image stays visible while it
        // fades.
        animateVisibility(binding.photoTaken, View.GONE) {
            binding.photoTaken.setImageBitmap(null)
        }
    }

    private fun showLoadError() {
        Snackbar
            .make(binding.coordinator, Strings.image_load_error, Snackbar.LENGTH_LONG)
            .show()
    }

    private fun initCamera() {
        fotoApparat =
            Fotoapparat(
                context = this,
                scaleType = ScaleType.CenterCrop,
                lensPosition = back(),
                view = binding.cameraView,
                logger = loggers(logcat()),
                cameraErrorCallback = { Timber.e(it, "Camera error encountered.") },
                cameraConfiguration = cameraConfiguration,
            )
    }

    private fun applyBlurBackground(bitmap: Bitmap) {
        // Blurs the image asynchronously and fades the result into blurredBg over 500 ms, then
        // tints it with the blur_overlay color.
        Blurry
            .with(this)
            .async()
            .animate(500)
            .radius(16)
            .sampling(24)
            .color(ContextCompat.getColor(this, ColorResources.blur_overlay))
            .from(bitmap)
            .into(binding.blurredBg)
    }

    /**
     * Fades a view in or out over 400 ms; endAction runs after the fade, and a hidden view ends up
     * GONE rather than invisible.
     */
    private fun animateVisibility(
        view: View,
        visibility: Int,
        endAction: (() -> Unit)? = null,
    ) {
        // Cancelling first matters because an end action runs only when an animation ends
        // normally, so a fade-out still in progress cannot set the view GONE after a later
        // fade-in.
        view.animate().cancel()
        if (visibility == View.VISIBLE) {
            // Only a GONE view restarts from alpha 0; a view caught partway through a fade
            // continues from its current alpha.
            if (view.visibility == View.GONE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view
                .animate()
                .alpha(1f)
                .setDuration(400L)
                .withEndAction {
                    endAction?.invoke()
                }.start()
        } else {
            view
                .animate()
                .alpha(0f)
                .setDuration(400L)
                .withEndAction {
                    view.visibility = View.GONE
                    endAction?.invoke()
                }.start()
        }
    }
}
