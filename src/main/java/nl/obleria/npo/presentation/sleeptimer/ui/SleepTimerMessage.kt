/*
 * Draws the running sleep timer in Compose from four LiveData values of the sleep timer view
 * model. observedValue turns each value into Compose state. It seeds the state with the current
 * value or a default, observes with the composition's lifecycle owner, and removes its observer
 * when the effect is disposed. Each change recomposes the parts that read that value. The cancel
 * button only calls the given callback, which does nothing by default.
 */
package nl.obleria.npo.presentation.sleeptimer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.res.DimenResourceIds
import app.res.Strings
import designsystem.DesignTheme
import nl.obleria.npo.presentation.sleeptimer.SleepTimerViewModel
import nl.obleria.npo.presentation.ui.theme.AppTheme
import util.textSizeSp

/**
 * The running sleep timer: the time left over a ring that empties as it runs, the length it was
 * set to, when the player will pause, and a button that stops the timer.
 */
@Composable
fun SleepTimerMessage(
    viewModel: SleepTimerViewModel,
    onCancel: () -> Unit = {},
) {
    val countDown by viewModel.countDownText.observedValue("")
    // The default 1f draws a full ring until the first progress value arrives. The indicator takes
    // 0 to 1, so 0.5f draws half a ring.
    val progress by viewModel.progress.observedValue(1f)
    val endTime by viewModel.endTime.observedValue("")
    // With these empty defaults, the format strings show an empty argument until the values
    // arrive.
    val timeLeftMinutes by viewModel.timeLeftMinutes.observedValue("")

    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenResourceIds.sleep_timer_top_padding), bottom = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenResourceIds.spacing_default))
        ) {
            // In the lambda form, progress is read at draw time, so a new value redraws the ring
            // without recomposing the column.
            CircularProgressIndicator(
                progress = { progress },
                modifier = Modifier.size(160.dp),
                color = DesignTheme.colors.primary,
            )
            Text(
                text = countDown,
                color = DesignTheme.colors.onSurface,
                style = DesignTheme.typography.bodyLarge.copy(fontSize = textSizeSp(35))
            )
            Text(
                text = stringResource(Strings.sleepTimerLength, timeLeftMinutes),
                color = DesignTheme.colors.onSurface,
                style = DesignTheme.typography.labelLarge
            )
            Text(
                text = stringResource(Strings.sleepTimerEndsAt, endTime),
                color = DesignTheme.colors.onSurface,
                style = DesignTheme.typography.labelLarge
            )
            Button(
                onClick = onCancel,
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTheme.colors.primary,
                    contentColor = DesignTheme.colors.onPrimary
                )
            ) {
                Text(text = stringResource(Strings.sleepTimerCancel))
            }
        }
    }
}

/**
 * The LiveData's value as Compose state, observed while this composition and its lifecycle owner
 * last.
 */
@Composable
private fun <T> LiveData<T>.observedValue(initial: T): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the LiveData, so a different LiveData gets new state seeded from its own value. A
    // null current value falls back to initial.
    val state = remember(this) { mutableStateOf(value ?: initial) }
    // Restarts when the LiveData or the lifecycle owner changes. onDispose removes the old
    // observer first, so no observer is left behind.
    DisposableEffect(this, lifecycleOwner) {
        // LiveData delivers only while the owner is at least started, and on observe it delivers
        // its current value if it has one.
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
