package nl.telmelia.player.library.presentation.view

import playerapi.PlayerEventSource
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bitmovin.player.SubtitleView
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin

/**
 * A Subtitle view which can be used in combination with most of the [PlayerEventSource]
 * implementations. This view will only work if you use any implementation with the
 * [nl.telmelia.player.library.NPOPlayerLibrary] itself (which you should!).
 */
class NPOSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The only child. It is created in init and kept at index zero.
     */
    private var subtitleView: SubtitleView

    init {
        subtitleView = SubtitleView(context)
        // Calls super because this class's addView overloads discard their argument.
        super.addView(subtitleView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Sets the player for the SubtitleView.
     *
     * @param npoPlayer the [PlayerEventSource] which should be used with this SubtitleView.
     */
    fun setPlayer(npoPlayer: PlayerEventSource) {
        // Other PlayerEventSource types are ignored without error, and any previously set player
        // stays attached.
        if (npoPlayer !is NPOPlayerBitmovin) return
        subtitleView.setPlayer(npoPlayer.player)
    }

    /**
     * This operation is not supported in this implementation, use the constructor instead.
     */
    @Deprecated(
        message = "This operation is not supported in this implementation.",
        level = DeprecationLevel.ERROR
    )
    /**
     * The error-level deprecation blocks only Kotlin callers at compile time. Child views from XML
     * inflation or Java callers still reach these overrides and are dropped without any error.
     */
    override fun addView(child: View?) {
    }

    /**
     * This operation is not supported in this implementation, use the constructor instead.
     */
    @Deprecated(
        message = "This operation is not supported in this implementation.",
        level = DeprecationLevel.ERROR
    )
    override fun addView(child: View?, index: Int) {
    }

    /**
     * This operation is not supported in this implementation, use the constructor instead.
     */
    @Deprecated(
        message = "This operation is not supported in this implementation.",
        level = DeprecationLevel.ERROR
    )
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    }

    /**
     * This operation is not supported in this implementation, use the constructor instead.
     */
    @Deprecated(
        message = "This operation is not supported in this implementation.",
        level = DeprecationLevel.ERROR
    )
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
    }

    /**
     * This operation is not supported in this implementation, use the constructor instead.
     */
    @Deprecated(
        message = "This operation is not supported in this implementation.",
        level = DeprecationLevel.ERROR
    )
    override fun addView(child: View?, width: Int, height: Int) {
    }
}
