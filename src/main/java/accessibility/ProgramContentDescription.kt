package accessibility

import android.content.Context
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.RadioPresenter

/**
 * The spoken description of a program: its name, its presenters and broadcasters when there are
 * any, "live" when it is on air, and whether it is playing. Example: "Music Hour, presented by
 * Anna, by BNR/VPRO, live, playing". Empty parts are left out.
 */
fun programContentDescription(
    context: Context,
    name: String,
    coreBroadcasters: List<Broadcaster>?,
    radioPresenters: List<RadioPresenter>?,
    isPlaying: Boolean,
    isLive: Boolean
): String {
    val presenters = radioPresenters.orEmpty().joinToString(", ") { it.name }
    val broadcasters = coreBroadcasters.orEmpty().joinToString("/") { it.name }
    return listOfNotNull(
        name.takeIf { it.isNotEmpty() },
        presenters.takeIf { it.isNotEmpty() }?.let { context.getString(R.string.program_description_presenters, it) },
        broadcasters.takeIf { it.isNotEmpty() }?.let { context.getString(R.string.program_description_broadcasters, it) },
        context.getString(R.string.program_description_live).takeIf { isLive },
        context.getString(if (isPlaying) R.string.program_description_playing else R.string.program_description_not_playing)
    ).joinToString(", ")
}
