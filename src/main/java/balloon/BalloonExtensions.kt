package balloon

import android.content.Context
import android.view.View
import app.player.showBalloon as showBalloonBeside

/**
 * The hint text in a balloon beside view, as [app.player.showBalloon] shows it.
 */
fun showBalloon(context: Context, text: String, view: View) = context.showBalloonBeside(text, view)
