package programdetail

import android.os.Bundle
import androidx.navigation.NavArgs
import nl.obleria.npo.domain.model.Program

/**
 * The arguments of the programme detail destination: the whole programme, or its id, or its url
 * name; each may be missing.
 */
data class ProgramDetailFragmentArgs(
    val program: Program? = null,
    val programId: String? = null,
    val programUrlName: String? = null
) : NavArgs {
    companion object {
        /**
         * navArgs finds this by reflection, so it must stay a static method taking a Bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramDetailFragmentArgs {
            bundle.classLoader = ProgramDetailFragmentArgs::class.java.classLoader
            return ProgramDetailFragmentArgs(
                program = bundle.getSerializable("program") as Program?,
                programId = bundle.getString("programId"),
                programUrlName = bundle.getString("programUrlName")
            )
        }
    }
}
