/*
 * Exposes the binding's static bind method as a (View) -> binding function object, carrying
 * reflective metadata (arity, owner class, name, JVM signature) used for function-reference
 * equality and naming.
 */
package nl.obleria.npo.presentation.player

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding

// Function reference to PlayerControlFragmentBinding::bind
internal object BindingFunction : FunctionReferenceImpl(
    1,
    PlayerControlFragmentBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lnl/obleria/npo/presentation/databinding/PlayerControlFragmentBinding;",
    0
), (View) -> PlayerControlFragmentBinding {
    /**
     * Delegates to the generated bind, which looks up the layout's child views inside the given
     * view.
     */
    override fun invoke(p0: View): PlayerControlFragmentBinding {
        return PlayerControlFragmentBinding.bind(p0)
    }
}
