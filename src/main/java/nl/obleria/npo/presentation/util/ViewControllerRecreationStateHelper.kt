package nl.obleria.npo.presentation.util

import androidx.fragment.app.Fragment

/**
 * The recreation state of one fragment, made in its onCreate.
 */
class ViewControllerRecreationStateHelper(val fragment: Fragment)
