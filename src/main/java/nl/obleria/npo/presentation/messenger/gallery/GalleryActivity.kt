/*
 * Lets the user pick, preview, rotate and send one photo with a caption. The image arrives as a
 * URI string in the launching intent, or later from the system content picker. loadBitmap decodes
 * it into currentBitmap, shows it in the preview and draws a blurred copy into the crop view
 * behind it. Rotate replaces currentBitmap with a rotated copy. Send writes currentBitmap through
 * BitmapCache and hands the resulting URI and caption to sendPhotoMessageToMessenger before
 * finishing.
 */
package nl.obleria.npo.presentation.messenger.gallery

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.player.BitmapCache
import timber.log.Timber
import com.google.android.material.snackbar.Snackbar
import nl.obleria.npo.presentation.R
import app.ui.binding.GalleryBinding
import nl.obleria.npo.presentation.util.Util
import jp.wasabeef.blurry.Blurry
import sending.SendPhotoMessageToMessenger as PhotoMessageSender
import java.io.FileNotFoundException

class GalleryActivity : BaseGalleryActivity() {

    /**
     * Called as a function when sending, so it must be assigned before the send button is pressed
     * or Kotlin throws an uninitialized-property exception.
     */
    lateinit var sendPhotoMessageToMessenger : PhotoMessageSender

    private lateinit var binding: GalleryBinding
    private var currentBitmap: Bitmap? = null

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * activity starts; a cancelled pick delivers null and is ignored.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            loadBitmap(it)
        }
    }

    private fun editBitmap(bitmapToEdit: Bitmap) {
        // Blurs the bitmap asynchronously into cropView with a 500 ms fade, tinted with the crop
        // background colour; the sharp image is shown separately in previewImage.
        Blurry.with(this)
            .async()
            .animate(500)
            .radius(16)
            .sampling(24)
            .color(ContextCompat.getColor(this, R.color.cropBackground))
            .from(bitmapToEdit)
            .into(binding.cropView)
    }

    private fun showError() {
        Snackbar.make(binding.root, R.string.imageLoadError, Snackbar.LENGTH_LONG).show()
    }

    private fun loadBitmap(uri: Uri) {
        try {
            // openInputStream can throw FileNotFoundException, handled below, or return null,
            // which leads to the error path like an undecodable image.
            val stream = contentResolver.openInputStream(uri)
            val oldBitmap = currentBitmap
            // decodeStream returns null for data that is not a decodable image. currentBitmap then
            // keeps the old bitmap and the error is shown.
            val newBitmap = stream?.use { BitmapFactory.decodeStream(it) }
            if (newBitmap != null) {
                currentBitmap = newBitmap
                editBitmap(newBitmap)
                binding.previewImage.setImageBitmap(newBitmap)
                // The old bitmap is recycled only after the new one is displayed, so no view is
                // left drawing a recycled bitmap.
                oldBitmap?.recycle()
            } else {
                showError()
            }
        } catch (e: FileNotFoundException) {
            showError()
            Timber.e(e, "APPJE Error while trying to get bitmap from uri")
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.rotateButton.setOnClickListener {
            // With nothing loaded, the error is shown and the click does nothing else.
            val bitmapToRotate = currentBitmap ?: return@setOnClickListener showError()
            val matrix = Matrix().apply { postRotate(90f) }
            val rotatedBitmap = Bitmap.createBitmap(
                bitmapToRotate,
                0,
                0,
                bitmapToRotate.width,
                bitmapToRotate.height,
                matrix,
                true
            )
            binding.previewImage.setImageBitmap(rotatedBitmap)
            currentBitmap = rotatedBitmap
            // The source is recycled after the preview has switched to the rotated copy; each tap
            // turns the image another 90 degrees clockwise.
            bitmapToRotate.recycle()
        }

        binding.pickButton.setOnClickListener {
            galleryLauncher.launch("image/*")
        }

        binding.sendButton.setOnClickListener {
            val bitmapToCache = currentBitmap ?: return@setOnClickListener showError()
            val bitmapUri = BitmapCache.cacheBitmap(this, bitmapToCache)
            val message = binding.captionInput.text.toString()
            // If caching fails and returns null, nothing is sent and the activity stays open.
            bitmapUri?.let {
                Timber.d("APPJE bitmap uri sent from gallery activity: ${bitmapUri.toString()}")
                sendPhotoMessageToMessenger(bitmapUri, message, true)
                finish()
            }
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before setupClickListeners and loadBitmap, which both use it.
        binding = GalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Util.applyNavigationBarColor(this)

        setupClickListeners()

        // loadBitmap returns Unit, so the run block fires only when the extra is missing, not when
        // loading fails.
        intent.getStringExtra("key_bitmap_uri")
            ?.let { Uri.parse(it) }
            ?.let { loadBitmap(it) }
            ?: run {
                showError()
                finish()
            }
    }

}
