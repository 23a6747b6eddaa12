package nl.obleria.npo.presentation.player

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import nl.obleria.npo.presentation.databinding.PlayerControlSheetFragmentBinding

// Function reference to PlayerControlSheetFragmentBinding::bind
internal object BindingFunction : FunctionReferenceImpl(
    1,
    PlayerControlSheetFragmentBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lnl/obleria/npo/presentation/databinding/PlayerControlSheetFragmentBinding;",
    0
), (View) -> PlayerControlSheetFragmentBinding {
    /**
     * Delegates to the generated bind, so the view must be that layout's root; bind throws if a
     * required child is missing.
     */
    override fun invoke(p0: View): PlayerControlSheetFragmentBinding {
        return PlayerControlSheetFragmentBinding.bind(p0)
    }
}
