/*
 * Maps each MessageState to its label string resource; the exhaustive when will not compile until
 * a new state is mapped.
 */
package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.MessageState

@StringRes
fun MessageState.getLabelResId(): Int {
    return when (this) {
        MessageState.DEFAULT -> Strings.messageStateDefault
        MessageState.SENDING -> Strings.messageStateSending
        MessageState.SENT -> Strings.messageStateSent
        MessageState.ERROR -> Strings.messageStateError
    }
}
