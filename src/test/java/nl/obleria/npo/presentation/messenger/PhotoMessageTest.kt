package nl.obleria.npo.presentation.messenger

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.io.ByteArrayInputStream
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.idle
import nl.obleria.npo.presentation.messenger.gallery.GalleryActivity
import nl.obleria.npo.presentation.messenger.input.MessageInputOptionsBottomSheet
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The messenger's add-options sheet from the app's start (as StartTest launches it): the gallery
 * button opens the system's picker, and the picked media-store item opens the gallery editor. The
 * sheet is shown over the app's activity as the messenger screen shows it, and sends through the
 * activity's messenger view model.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PhotoMessageTest {

    @Test
    fun aPickedFileThatIsNoImageIsNotSent() {
        val activity = openMessenger()
        val file = userPhoto(activity, "geen foto".toByteArray())
        val gallery = pickInGallery(activity, file)
        // The editor stays open with its error, and sending takes nothing.
        gallery.findViewById<View>(R.id.send_button)!!.performClick()
        idle()
        assertFalse(gallery.isFinishing)
        repeat(10) { idle(); Thread.sleep(50) }
        assertTrue(messages(activity).none { it.body is MessageBody.Photo })
    }

    @After
    fun allowNextStart() {
        StartTest.closeApp()
    }

    private fun openMessenger(): FragmentActivity {
        val activity = StartTest.launch() as FragmentActivity
        viewModel(activity).messagesLiveData.observe(activity) {}
        return activity
    }

    private fun viewModel(activity: Activity) = ViewModelProvider(activity as FragmentActivity)[MessengerViewModel::class.java]

    private fun messages(activity: Activity): List<Message> = viewModel(activity).messagesLiveData.value.orEmpty()

    private fun optionsSheet(activity: Activity): DialogFragment {
        val sheet = MessageInputOptionsBottomSheet()
        sheet.show((activity as FragmentActivity).supportFragmentManager, sheet.tag)
        return awaitView(activity) { sheet.takeIf { it.view?.isShown == true } }
    }

    /** From the sheet's gallery button: the system's picker (the test) answers with the photo, and the editor opens. */
    private fun pickInGallery(activity: Activity, photo: Uri): GalleryActivity {
        optionsSheet(activity).view!!.findViewById<View>(R.id.gallery_button)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        val editor = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(GalleryActivity::class.java, editor).setup().get()
    }

    companion object {
        /** A photo on the device: its row in the media store, and its bytes as the store serves them. */
        fun userPhoto(activity: Activity, content: ByteArray): Uri {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "tuin.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(content) }
            return uri
        }

        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
