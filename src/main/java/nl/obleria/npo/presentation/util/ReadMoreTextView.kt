/*
 * Cuts long text to a set number of lines ending in a coloured read-more label, and switches to
 * the full text when tapped. Each setText schedules applyTruncation after layout. That pass saves
 * the full text, measures how many characters of the last visible line to drop so the label fits,
 * and shows the shortened spannable. The state property swaps the shown text between fullText and
 * truncatedText and notifies changeListener. Clicks are wired internally to toggle, and outside
 * click listeners are refused.
 */
package nl.obleria.npo.presentation.util

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import app.extensions.getThemeColor
import app.res.Strings
import res.Styleables
import theme.AttrIds

class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class State {
        EXPANDED,
        COLLAPSED
    }

    interface ChangeListener {
        fun onStateChanged(state: State)
    }

    /**
     * Collapsed line limit, 4 unless the XML attribute sets it; computeTruncateOffset reads the
     * end of line maxLines - 2, so it expects at least 2.
     */
    private var maxLines: Int = 4

    private var fullText: CharSequence = ""
    private var readMoreText: String

    private var readMoreColor: Int = context.getThemeColor(AttrIds.accentColor)

    private var truncatedText: CharSequence = ""

    var state: State = State.COLLAPSED
        /**
         * Assigning text here runs setText, which schedules applyTruncation again; that pass is
         * skipped because the view is either expanded or already showing truncatedText.
         */
        private set(value) {
            field = value
            this.text = when (field) {
                State.EXPANDED -> {
                    setMaxLines(Int.MAX_VALUE)
                    fullText
                }
                State.COLLAPSED -> {
                    truncatedText
                }
            }
            changeListener?.onStateChanged(field)
        }

    var changeListener: ChangeListener? = null

    init {
        // Set before readAttributes so that the XML value can fall back to this string resource.
        readMoreText = context.getString(Strings.readMore)
        readAttributes(context, attrs, defStyleAttr)
        installClickHandler()
    }

    private fun installClickHandler() {
        super.setOnClickListener { toggle() }
    }

    private fun applyTruncation() {
        if (shouldSkipTruncation()) return

        this.fullText = this.text
        setMaxLines(this.maxLines)
        val truncateOffset = computeTruncateOffset(maxLines, readMoreText)

        // The cut ends one character before the last visible line's end, minus the offset: an end
        // of 120 with an offset of 3 keeps characters 0 to 115.
        val lastLineVisibleEnd = layout.getLineVisibleEnd(maxLines - 1)
        val newText = fullText
            .subSequence(0, lastLineVisibleEnd - 1 - truncateOffset)
            .toString()

        this.truncatedText = with(SpannableStringBuilder()) {
            append(newText)
            val src = ForegroundColorSpan(readMoreColor)
            val start = length
            append(readMoreText)
            setSpan(src, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            SpannedString(this)
        }

        // This setText posts another applyTruncation, which stops at the skip check because text
        // now equals truncatedText.
        this.text = truncatedText
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleables.readMoreTextView,
            defStyleAttr,
            0
        )

        this.maxLines = typedArray.getInt(
            Styleables.readMoreTextViewMaxLines,
            this.maxLines
        )

        this.readMoreText = typedArray.getString(
            Styleables.readMoreTextViewReadMoreText
        ) ?: readMoreText

        this.readMoreColor = typedArray.getColor(
            Styleables.readMoreTextViewReadMoreColor,
            readMoreColor
        )

        typedArray.recycle()
    }

    // Number of characters to drop from the last visible line so that the read-more text fits
    private fun computeTruncateOffset(maxLine: Int, readMoreText: String): Int {
        // Only the last visible line is measured, from just past the previous line's end to its
        // own visible end.
        val lineStart = layout.getLineVisibleEnd(maxLine - 2) + 1
        val lineVisibleEnd = layout.getLineVisibleEnd(maxLine - 1)
        val actualText = text.subSequence(lineStart, lineVisibleEnd).toString()
        val textBounds = Rect()
        paint.getTextBounds(
            actualText,
            0,
            actualText.length,
            textBounds
        )

        // Starts at -1 so the first pass drops nothing. Each pass drops one more trailing
        // character, appends the label and measures, until the width fits the content width. If
        // "abcdefgh" plus the label fits only as "abcde" plus the label, the result is 3.
        var truncateOffset = -1

        do {
            truncateOffset++
            var truncatedText =
                actualText.substring(startIndex = 0, endIndex = actualText.length - truncateOffset)
            truncatedText += readMoreText
            paint.getTextBounds(
                truncatedText,
                0,
                truncatedText.length,
                textBounds
            )
        } while (textBounds.width() > width - totalPaddingLeft - totalPaddingRight)

        return truncateOffset
    }

    private fun shouldSkipTruncation(): Boolean {
        // When the text fits within maxLines and is not the truncated version, the stored texts
        // are cleared, so expand and collapse, which need them non-empty, do nothing.
        if (lineCount <= maxLines && !isExpanded() && text != this.truncatedText) {
            this.fullText = ""
            this.truncatedText = ""
        }
        return visibility == INVISIBLE || lineCount <= maxLines || isExpanded() || text == null || text == this.truncatedText
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks are reserved for toggling; installClickHandler reaches the parent setter through
        // super to avoid this throw.
        throw UnsupportedOperationException("You can not use OnClickListener in ReadMoreTextView")
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Truncation needs a layout of the new text, so while one is pending it waits for the next
        // layout change, removes this one-shot listener, and then posts the work.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    post { applyTruncation() }
                }
            })
        } else {
            post { applyTruncation() }
        }
    }

    fun toggle() {
        when (state) {
            State.EXPANDED -> collapse()
            State.COLLAPSED -> expand()
        }
    }

    fun collapse() {
        // Collapsing is possible only after truncation has produced truncatedText, and only while
        // the text it was made from is shown.
        if (!isCollapsed() && truncatedText.isNotEmpty() && text == fullText) {
            this.state = State.COLLAPSED
        }
    }

    fun expand() {
        if (!isExpanded() && fullText.isNotEmpty()) {
            this.state = State.EXPANDED
        }
    }

    fun isCollapsed(): Boolean {
        return this.state == State.COLLAPSED
    }

    fun isExpanded(): Boolean {
        return this.state == State.EXPANDED
    }

    companion object
}
