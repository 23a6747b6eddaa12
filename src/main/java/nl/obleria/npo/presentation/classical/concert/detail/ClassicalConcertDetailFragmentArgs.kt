package nl.obleria.npo.presentation.classical.concert.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import nl.obleria.npo.domain.model.ClassicalConcert

/**
 * The concert detail's arguments: the whole concert when the caller has it, else its id. The keys
 * match the destination's arguments in the nav graph and NavGraphDirections.
 */
data class ClassicalConcertDetailFragmentArgs(
    val concert: ClassicalConcert? = null,
    val concertId: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassicalConcertDetailFragmentArgs {
            bundle.classLoader = ClassicalConcertDetailFragmentArgs::class.java.classLoader
            return ClassicalConcertDetailFragmentArgs(
                concert = bundle.getSerializable("concert") as ClassicalConcert?,
                concertId = bundle.getString("concertId")
            )
        }
    }
}
