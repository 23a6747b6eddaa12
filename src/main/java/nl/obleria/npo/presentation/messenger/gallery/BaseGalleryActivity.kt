package nl.obleria.npo.presentation.messenger.gallery

import android.os.Bundle
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import nl.obleria.npo.presentation.util.BaseActivity
import sending.SendPhotoMessageToMessenger

/**
 * GalleryActivity's Hilt base: before the activity is created, it hands GalleryActivity the photo
 * sender from the app's graph (the messenger's one repository and socket).
 */
abstract class BaseGalleryActivity : BaseActivity() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GalleryActivityInjector {
        fun photoMessageSender(): SendPhotoMessageToMessenger
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as GalleryActivity).sendPhotoMessageToMessenger =
            EntryPointAccessors.fromApplication(this, GalleryActivityInjector::class.java).photoMessageSender()
        super.onCreate(savedInstanceState)
    }
}
