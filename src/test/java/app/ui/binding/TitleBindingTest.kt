/*
 * Checks TitleBinding. Inflating with attachToParent true adds a LinearLayout root as the parent's
 * first child, with titleText directly inside it. Binding a view that lacks the label fails with a
 * message naming the missing id.
 */
package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TitleBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesTheTitleLayoutAndFindsItsLabel() {
        val parent = FrameLayout(context)
        // Passing true attaches the root to parent, which the second assert relies on.
        val binding = TitleBinding.inflate(LayoutInflater.from(context), parent, true)

        assertTrue(binding.root is LinearLayout)
        assertEquals(binding.root, parent.getChildAt(0))
        assertEquals(binding.root, binding.titleText.parent)
    }

    @Test
    fun bindingALayoutWithoutTheLabelNamesTheMissingId() {
        // An empty LinearLayout has no label_text child, so bind finds nothing and throws.
        val error = assertThrows(NullPointerException::class.java) { TitleBinding.bind(LinearLayout(context)) }

        assertEquals("Missing required view with ID: nl.obleria.npo:id/label_text", error.message)
    }
}
