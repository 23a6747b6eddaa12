/*
 * Offers two ways to attach a photo in the messenger: the camera and the gallery. For the camera,
 * the CAMERA permission is checked, CameraActivity is started for a result, and the URI and
 * subtitle it returns go to the shared MessengerViewModel, which sends them. For the gallery, the
 * picked URI is passed as a string extra to GalleryActivity, which does its own sending, and the
 * sheet closes straight away. Each launcher is registered as a property so it exists before the
 * fragment is created.
 */
package nl.obleria.npo.presentation.messenger.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.extensions.hasPermission
import app.ui.base.BaseFragment as BaseInputBottomSheet
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.BottomSheetMessagingAddOptionsBinding
import nl.obleria.npo.presentation.messenger.MessengerViewModel
import nl.obleria.npo.presentation.messenger.camera.CameraActivity
import nl.obleria.npo.presentation.messenger.gallery.GalleryActivity
import nl.obleria.npo.presentation.util.viewBinding
import timber.log.Timber

class MessageInputOptionsBottomSheet : BaseInputBottomSheet() {

    override val layoutId = R.layout.bottom_sheet_messaging_add_options
    private val binding by viewBinding(BottomSheetMessagingAddOptionsBinding::bind)
    /**
     * Scoped to the host activity, so photo sends go through the same view model as the messenger
     * screen.
     */
    private val viewModel: MessengerViewModel by activityViewModels()

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // A denied permission simply leaves the sheet open.
            launchCamera()
        }
    }

    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        Timber.d("APPJE uri sent from gallery: ${uri.toString()}")
        uri?.let {
            val intent = Intent(requireContext(), GalleryActivity::class.java)
            intent.putExtra("key_bitmap_uri", it.toString())
            startActivity(intent)
            // Dismisses even if the fragment's state has already been saved, instead of throwing.
            dismissAllowingStateLoss()
        }
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val bitmapUri = activityResult.data?.getStringExtra("key_bitmap_uri")
            Timber.d("APPJE bitmap uri sent from camera activity: $bitmapUri")
            // A missing or blank URI sends nothing and keeps the sheet open; a missing subtitle
            // becomes an empty string.
            if (!bitmapUri.isNullOrBlank()) {
                val subtitle = activityResult.data
                    ?.getStringExtra("key_subtitle_text") ?: ""
                viewModel.sendPhotoMessage(bitmapUri, subtitle, true)
                dismiss()
            }
        }
    }

    private fun requestCameraPermission() {
        when {
            requireContext().hasPermission(android.Manifest.permission.CAMERA) -> {
                launchCamera()
            }
            // When a rationale is due, the view model shows it and no permission request is made
            // here.
            shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) -> {
                viewModel.showPermissionRationale(
                    requireContext(), android.Manifest.permission.CAMERA
                )
            }
            // Reached when the permission is not held and no rationale is needed; the launcher's
            // callback opens the camera only if access is granted.
            android.Manifest.permission.CAMERA == android.Manifest.permission.CAMERA -> {
                cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
            }
        }
    }

    private fun launchCamera() {
        // Its result is handled by cameraLauncher above.
        cameraLauncher.launch(CameraActivity.createIntent(requireContext()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            header.titleText.text = getString(R.string.addOptionsTitle)
            header.closeButton.setOnClickListener { dismiss() }

            cameraButton.setOnClickListener {
                requestCameraPermission()
            }

            galleryButton.setOnClickListener {
                galleryLauncher.launch("image/*")
            }
        }
    }
}
