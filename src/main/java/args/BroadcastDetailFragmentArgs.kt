package args

import android.os.Bundle
import androidx.navigation.NavArgs
import nl.obleria.npo.domain.model.Episode

/**
 * The argument of the broadcast detail destination (episodeDetailFragment): the broadcast itself.
 */
data class BroadcastDetailFragmentArgs(val broadcast: Episode) : NavArgs {
    companion object {
        /**
         * navArgs finds this by reflection, so it must stay a static method taking a Bundle. A
         * bundle without the broadcast is refused, as for any required argument.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): BroadcastDetailFragmentArgs {
            bundle.classLoader = BroadcastDetailFragmentArgs::class.java.classLoader
            val broadcast = bundle.getSerializable("broadcast") as Episode?
                ?: throw IllegalArgumentException("Required argument \"broadcast\" is missing")
            return BroadcastDetailFragmentArgs(broadcast)
        }
    }
}
