/*
 * Exercises the studio messenger end to end under Robolectric. Each test first stores a legacy
 * profile, then launches the app, opens the messenger from More and waits for message 103 of the
 * history before acting. Rows are located through MessengerAdapter's current list rather than by
 * child index, then scrolled to and fetched from the RecyclerView, so checks follow the data while
 * acknowledged or added messages shift the rows. Outgoing text, audio and photos pass once a
 * client message reaches SENT. The studio helper posts to the server's messenger endpoints to act
 * as the other side.
 */
package nl.obleria.npo.presentation.messenger

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.time.DateFormats
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import Ia.MessengerManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.ui.binding.ButtonPanelBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageDateWrapper
import nl.obleria.npo.domain.model.MessageState
import nl.obleria.npo.domain.model.MoreType
import nl.obleria.npo.domain.model.Origin
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.currentFragment
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.idle
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.navController
import nl.obleria.npo.presentation.more.MoreAdapter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import nl.obleria.npo.presentation.messenger.camera.CameraActivity
import nl.obleria.npo.presentation.messenger.gallery.GalleryActivity
import nl.obleria.npo.presentation.messenger.input.MessageInputView
import nl.obleria.npo.presentation.util.FullscreenImageActivity
import res.Ids

/**
 * The studio messenger from the app's start (as StartTest launches it), opened from its entry in
 * More, against the stub server's messenger, as a returning user whose legacy profile is stored.
 * Under the start's native graphics, as StartTest runs it (photos are decoded as the app decodes them).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.messenger"])
class MessengerScreenTest {

    @Test
    fun theMessengerShowsTheHistorySendsATextAndAVoteAndShowsTheSheets() {
        // Puts the profile in place, starts the app and opens the messenger from More, in that
        // order.
        val activity = openMessenger()
        val list = messages(activity)
        // The welcome text from the server's history shows that the list has loaded.
        row(activity, list) { (it.message?.body as? MessageBody.Text)?.text == "Goedemorgen! Wat draaien we voor je vandaag?" }
        // Message 103 is the history's marker; the other tests wait for it too before acting.
        row(activity, list) { it.message?.id == 103 }

        // A text goes to the server, which acknowledges it.
        send(activity, "Mag ik een plaatje aanvragen?")
        // Before acknowledgement the client row exists with another status, so this waits past it
        // until SENT.
        val sent = row(activity, list) { it.message?.origin == Origin.CLIENT && it.message?.status == MessageState.SENT }
        assertEquals("Mag ik een plaatje aanvragen?", sent.findViewById<TextView>(R.id.message_text)!!.text.toString())

        // The house rules link under the welcome message.
        row(activity, list) { it.message?.id == -1 }.findViewById<View>(R.id.house_rules)!!.performClick()
        // The house rules sheet is a child of the messenger fragment and is found by its tag.
        awaitView(activity) { sheet(activity, "MessengerHouseRulesBottomSheetDialog")?.view?.takeIf { it.isShown } }
        (sheet(activity, "MessengerHouseRulesBottomSheetDialog") as androidx.fragment.app.DialogFragment).dismiss()

        // The studio reacts to the text; its reaction opens the reactions sheet.
        val id = adapter(list).currentList.first { it.message?.origin == Origin.CLIENT }.message!!.id
        // The update repeats the client's message under its own id and adds one reaction;
        // created_at is in seconds, hence the milliseconds divided by 1000.
        studio("update", """{"id": $id, "type": "TEXT", "origin": "client", "from": {"name": "Anne"},
            "body": {"text": "Mag ik een plaatje aanvragen?"}, "created_at": ${System.currentTimeMillis() / 1000},
            "reactions": [{"from": {"name": "Studio"}, "reaction": "Komt eraan!"}]}""")
        // A non-empty reactions list shows that the studio's update has been merged into that row.
        row(activity, list) { it.message?.id == id && it.message?.reactions?.isNotEmpty() == true }
            .findViewById<View>(R.id.reaction)!!.performClick()
        // The sheet's list is ready once it holds one row, the single reaction sent.
        val reactions = awaitView(activity) { _ ->
            sheet(activity, "MessengerReactionsBottomSheetDialog")?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.childCount == 1 }
        }
        // The reaction row shows the studio's text as it was sent.
        assertEquals("Komt eraan!", reactions.getChildAt(0).findViewById<TextView>(R.id.reaction_response)!!.text.toString())

        // A vote for the second answer of the open poll.
        val poll = row(activity, list) { it.message?.id == 102 }
        // Child 1 of the option list is the second answer; its card is chosen before submitting.
        poll.findViewById<android.view.ViewGroup>(R.id.poll_option_list)!!.getChildAt(1)!!.findViewById<View>(R.id.poll_option_card)!!.performClick()
        poll.findViewById<View>(R.id.poll_submit_button)!!.performClick()
        // The vote is read from the poll message's chosen answer id, expected to be a2 after the
        // second option.
        awaitView(activity) { _ -> pollAnswer(list)?.takeIf { it == "a2" } }

        // Opened again, the messenger reads the server's history: the text and the vote were kept.
        navController(activity).popBackStack()
        // Lets the back navigation finish before More is used again.
        idle()
        // The list is looked up anew, because the earlier one belonged to the closed screen.
        val again = messages(openFromMore(activity))
        // Messages read back from the history carry DEFAULT status, not SENT, so this matches the
        // kept copy of the text.
        awaitView(activity) { _ ->
            adapter(again).currentList.firstOrNull { it.message?.id == id && it.message?.status == MessageState.DEFAULT }
        }
        awaitView(activity) { _ -> pollAnswer(again)?.takeIf { it == "a2" } }
    }

    @Test
    fun aBlankTextIsNotSent() {
        val activity = openMessenger()
        val list = messages(activity)
        row(activity, list) { it.message?.id == 103 }
        // The client message count before sending is the baseline that the blank send must leave
        // unchanged.
        val sentBefore = adapter(list).currentList.count { it.message?.origin == Origin.CLIENT }
        // Three spaces count as blank text.
        val input = send(activity, "   ")
        // Ten rounds of idling plus 50 ms sleeps, about half a second, give a send time to happen
        // before the test checks that none did.
        repeat(10) { idle(); Thread.sleep(50) }
        // The blank text stays in the input; it is not cleared as a sent one would be.
        assertEquals("   ", input.text.toString())
        assertEquals(sentBefore, adapter(list).currentList.count { it.message?.origin == Origin.CLIENT })
    }

    @Test
    fun aVoiceRecordingIsSentAsAnAudioMessage() {
        val activity = openMessenger()
        val list = messages(activity)
        row(activity, list) { it.message?.id == 103 }
        // Recording needs the microphone permission, granted up front so no prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // The record button held for two seconds, then released: the take opens in the preview.
        val record = activity.findViewById<View>(R.id.record_button)!!
        // Both events use coordinates 0,0 and time 0; only the two seconds the main looper is
        // advanced between them make the press a two-second hold.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        // What the microphone wrote into the take (Robolectric's recorder writes nothing).
        val input = activity.findViewById<MessageInputView>(R.id.message_input_view)!!
        // audioFile is private, so reflection reaches the take's file; a renamed field makes
        // getDeclaredField throw.
        val take = MessageInputView::class.java.getDeclaredField("audioFile").apply { isAccessible = true }.get(input) as File
        // Sixty-four bytes, 0 to 63, give the upload a non-empty file.
        take.writeBytes(ByteArray(64) { it.toByte() })
        activity.findViewById<View>(R.id.send)!!.performClick()

        val sent = row(activity, list) {
            it.message?.origin == Origin.CLIENT && it.message?.body is MessageBody.Audio && it.message?.status == MessageState.SENT
        }
        assertTimeShownAsTextRowsShowIt(list, sent)
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsSentAsAPhotoMessage() {
        val activity = openMessenger()
        val list = messages(activity)
        row(activity, list) { it.message?.id == 103 }
        // A 300 by 200 bitmap compressed as JPEG at quality 90 gives real image bytes for the app
        // to decode.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Turns the bytes into the Uri that answers the picker below.
        val photo = PhotoMessageTest.userPhoto(activity, jpeg.toByteArray())

        // The add button's sheet, its gallery button, the system's picker (answered with the photo), the editor.
        activity.findViewById<View>(R.id.add_button)!!.performClick()
        // The add button's sheet is a child fragment of the messenger; the first child whose view
        // holds a gallery button is used once that button is shown.
        awaitView(activity) { _ ->
            currentFragment(activity)!!.childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.gallery_button) }?.takeIf { it.isShown }
        }.performClick()
        // The system picker was started for a result; answering it with RESULT_OK and the photo's
        // Uri runs the app's result handling, which starts GalleryActivity.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // Robolectric does not run started activities by itself, so the gallery is built from the
        // intent the app started.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        gallery.findViewById<EditText>(R.id.caption_input)!!.setText("Groeten uit de tuin")
        gallery.findViewById<View>(R.id.send_button)!!.performClick()

        val sent = row(activity, list) {
            it.message?.origin == Origin.CLIENT && (it.message?.body as? MessageBody.Photo)?.text == "Groeten uit de tuin" && it.message?.status == MessageState.SENT
        }
        assertTimeShownAsTextRowsShowIt(list, sent)
        // Tapped, the photo opens full screen.
        sent.findViewById<View>(R.id.message_image)!!.performClick()
        // The tap must start the full-screen image activity, checked by its class name.
        assertEquals(FullscreenImageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPhotoFromTheCameraIsSentAsAPhotoMessage() {
        val activity = openMessenger()
        val list = messages(activity)
        row(activity, list) { it.message?.id == 103 }
        // The camera permission is granted so the camera button opens the camera directly.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.add_button)!!.performClick()
        awaitView(activity) { _ ->
            currentFragment(activity)!!.childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.camera_button) }?.takeIf { it.isShown }
        }.performClick()
        // The request started for a result is kept, so its intent can carry the camera's answer
        // back later.
        val started = shadowOf(activity).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        camera.findViewById<View>(R.id.take)!!.performClick()
        // The send button appears only after the shot is taken, so the subtitle is typed once it
        // shows.
        awaitView(activity) { camera.findViewById<View>(R.id.send)!!.takeIf { send -> send.isShown } }
        camera.findViewById<EditText>(R.id.subtitle_input)!!.setText("Vanaf de camera")
        camera.findViewById<View>(R.id.send)!!.performClick()
        // The camera's result goes back to the sheet that started it.
        shadowOf(activity).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        val sent = row(activity, list) {
            it.message?.origin == Origin.CLIENT && (it.message?.body as? MessageBody.Photo)?.text == "Vanaf de camera" && it.message?.status == MessageState.SENT
        }
        assertTimeShownAsTextRowsShowIt(list, sent)
    }

    @After
    fun allowNextStart() {
        StartTest.closeApp()
    }

    private fun openMessenger(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Audio rows (and the recording's preview) play through Robolectric's media player, which
        // needs to be told what each source holds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }
        // A returning user who allowed notifications and has a legacy profile, stored through the
        // app's own MessengerManager (the one Hilt's singleton component holds).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val graph = (app as GeneratedComponentManagerHolder).generatedComponent()
        // The provider field's name comes from Hilt's generated code; if it changes,
        // getDeclaredField throws NoSuchFieldException.
        val provider = graph.javaClass.getDeclaredField("provideMessengerManagerProvider").apply { isAccessible = true }.get(graph)
        val manager = provider.javaClass.getMethod("get").invoke(provider) as MessengerManager
        manager.saveUserProfile(Profile.Legacy("legacy-guid-1", "Anne", null, null, true))
        // Blocks for up to 20 seconds until the saved profile reads back, so the app starts as a
        // returning user; withTimeout throws if it never does.
        runBlocking { withTimeout(20_000) { manager.getCachedUserProfile().first { it != null } } }
        return openFromMore(StartTest.launch())
    }

    private fun openFromMore(activity: Activity): Activity {
        // Setting selectedItemId switches the bottom navigation to More, as a tap would.
        activity.findViewById<BottomNavigationView>(Ids.bottomNavigation)!!.selectedItemId = R.id.moreFragment
        // More's list counts only once its adapter has items, because the entry's position is read
        // from it.
        val more = awaitView(activity) { it.findViewById<RecyclerView>(R.id.listOfMoreItems)?.takeIf { list -> list.adapter!!.itemCount > 0 } }
        val position = (more.adapter as MoreAdapter).currentList.indexOfFirst { it.type == MoreType.MESSENGER }
        // Scrolling and idling give the entry a bound view holder before it is fetched by
        // position.
        more.scrollToPosition(position)
        idle()
        // ButtonPanelBinding binds the entry's row to reach its action button.
        ButtonPanelBinding.bind(more.findViewHolderForAdapterPosition(position)!!.itemView).actionButton.performClick()
        // Returns only once the messenger fragment is current.
        awaitView(activity) { currentFragment(it) as? MessengerFragment }
        return activity
    }

    private fun messages(activity: Activity) =
        awaitView(activity) { currentFragment(it)?.view?.findViewById<RecyclerView>(R.id.messages_list) }

    private fun adapter(list: RecyclerView) = list.adapter as MessengerAdapter

    /** The row of the first item that matches, once the list holds it. */
    private fun row(activity: Activity, list: RecyclerView, match: (MessageDateWrapper) -> Boolean): View {
        // Found again each time: rows the server acknowledges or adds move the others.
        return awaitView(activity) { _ ->
            adapter(list).currentList.indexOfFirst(match).takeIf { it >= 0 }?.let { position ->
                list.scrollToPosition(position)
                // Null while the scrolled-to row is not yet laid out, so awaitView tries again.
                list.findViewHolderForAdapterPosition(position)?.itemView
            }
        }
    }

    /** The row's time as the text rows show theirs (OutgoingTextViewHolder): hours and minutes of its creation. */
    private fun assertTimeShownAsTextRowsShowIt(list: RecyclerView, row: View) {
        // The row's adapter position leads back to its message, and the expected text is that
        // message's creation time put through the app's own time formatter.
        val created = adapter(list).currentList[list.getChildAdapterPosition(row)].message!!.created!!
        assertEquals(created.format(DateFormats.timeFormatter()), row.findViewById<TextView>(R.id.message_date)!!.text.toString())
    }

    private fun send(activity: Activity, text: String): EditText {
        // Waits for a shown input, types, sends and idles once; the input is returned so callers
        // can check what is left in it.
        val input = awaitView(activity) { it.findViewById<EditText>(R.id.message_input)?.takeIf { input -> input.isShown } }
        input.setText(text)
        activity.findViewById<View>(R.id.send)!!.performClick()
        idle()
        return input
    }

    /**
     * Sheets are looked up by tag among the current fragment's child fragments; null while none
     * has that tag.
     */
    private fun sheet(activity: Activity, tag: String): Fragment? = currentFragment(activity)?.childFragmentManager?.findFragmentByTag(tag)

    /**
     * Null while message 102 is absent or its body is not a poll; otherwise the id of the chosen
     * answer, if any.
     */
    private fun pollAnswer(list: RecyclerView) =
        (adapter(list).currentList.firstOrNull { it.message?.id == 102 }?.message?.body as? MessageBody.PollQuestion)?.question?.chosenAnswerId

    /** What the studio does on its side of the stand-in. */
    private fun studio(kind: String, message: String) {
        // The kind chosen by the caller, appended to the base URL from the system property, picks
        // the studio action; the body is sent as given.
        val connection = URL(System.getProperty(SERVER_URL_PROPERTY) + "/messenger/studio/$kind").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(message.toByteArray()) }
        // 204 means the server accepted the action with no body; any other code fails the test at
        // once.
        assertEquals(204, connection.responseCode)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
