/*
 * Shows one image from the intent's "imageUrl" extra full screen on a black status bar, in any
 * orientation the user allows. The close button and system back both go through the back
 * dispatcher, where the registered callback steps aside so the activity finishes, then applies a
 * fade.
 */
package nl.obleria.npo.presentation.util

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import databinding.FullscreenImageBinding
import extensions.loadImageFromUrl

class FullscreenImageActivity : BaseActivity() {

    private lateinit var binding: FullscreenImageBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        binding = FullscreenImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK
        binding.closeButton.setOnClickListener{ onCloseClick(it) }
        loadImageFromUrl(binding.fullscreenImageView, intent.getStringExtra("imageUrl"))

        registerBackHandler()
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling this callback first makes the next dispatch skip it and reach the
                // default handling, which finishes the activity; left enabled, the dispatch would
                // re-enter this callback.
                isEnabled = false

                onBackPressedDispatcher.onBackPressed()

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    private fun onCloseClick(it: View) {
        onBackPressedDispatcher.onBackPressed()
    }
}
