/*
 * Renders a sleep timer chooser and reports the chosen length in milliseconds through
 * onTimeChanged when the start button is pressed. The chosen time lives in three remembered picker
 * values, which the number pickers and the preset buttons both write. The preset list is rebuilt
 * on every composition with plain mutable enabled flags, and updateEnabledStates derives those
 * flags from the picked time, so the highlighted preset follows the pickers. Pressing a preset
 * copies its hours and minutes into the picker state and zeroes the seconds, and the resulting
 * recomposition redraws both the pickers and the highlight. getTotalMillis turns the three values
 * into one Long only at the moment of pressing start.
 */
package nl.obleria.npo.presentation.sleeptimer.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.chargemap.compose.numberpicker.NumberPicker
import designsystem.DesignTheme
import nl.obleria.npo.presentation.ui.theme.AppTheme
import resources.AppIntResources
import app.res.ColorResources
import app.res.DimenResourceIds
import app.res.Strings
import util.textSizeSp
import kotlin.math.abs

/**
 * Lets the user pick a sleep timer duration, either with number pickers
 * for hours, minutes and seconds or with a row of preset buttons.
 */

@Composable
fun SleepTimerSelection(
    onTimeChanged: (Long) -> Unit = {},
) {
    // The picker values survive recomposition but start at 0:30:00 on each first composition.
    // Every write to them triggers a recomposition, which is how preset clicks reach the pickers.
    var hours1 by remember { mutableStateOf(0) }
    var minutes1 by remember { mutableStateOf(30) }
    var seconds1 by remember { mutableStateOf(0) }
    // Stays false until the user moves a picker or presses a preset. So at the start no preset is
    // highlighted, even if the default 0:30:00 matches one, because the recompute below is
    // skipped.
    var presetTouched by remember { mutableStateOf(false) }
    // This list is not remembered, so each recomposition builds fresh SleepTimerOption objects
    // whose enabled flags are false. The first three presets fill minutes from their resource; the
    // last two fill hours instead and leave minutes at 0, which is what updateEnabledStates
    // compares against.
    val buttons =
        listOf(
            SleepTimerOption(
                title = stringResource(Strings.sleep_timer_option_preset_pause),
                minutes = integerResource(AppIntResources.presetTimerPause)
            ),
            SleepTimerOption(
                title = stringResource(Strings.sleep_timer_option_preset_30),
                minutes = integerResource(AppIntResources.presetTimer30)
            ),
            SleepTimerOption(
                title = stringResource(Strings.sleep_timer_option_preset_60),
                minutes = integerResource(AppIntResources.presetTimer60)
            ),
            SleepTimerOption(
                title = stringResource(Strings.sleep_timer_option_preset_90),
                hours = integerResource(AppIntResources.presetTimer90)
            ),
            SleepTimerOption(
                title = stringResource(Strings.sleep_timer_option_preset_120),
                hours = integerResource(AppIntResources.presetTimer120)
            ),
        )
    // The rebuilt flags start unset, so once the user has chosen a time they are recomputed here.
    if (presetTouched) updateEnabledStates(buttons, hours1, minutes1, seconds1)

    // Sets the width of each of the three picker columns.
    val buttonSizeDp = 100.dp

    // Selects the preset at [index] and moves the pickers to its time
    fun updateTimeSelection(
        buttons: List<SleepTimerOption>,
        index: Int,
    ) {
        // Sets enabled to true for the pressed index only and false for all others in this
        // composition's list. The state writes below trigger a recomposition that rebuilds the
        // list and reapplies the flags through updateEnabledStates.
        buttons.forEachIndexed { i, sleepTimerCustomButton ->
            sleepTimerCustomButton.enabled = i == index
        }
        val item = buttons[index]
        // Set before the time changes so that the next composition runs the recompute at the top
        // and shows the pressed preset as selected.
        presetTouched = true
        hours1 = item.hours
        minutes1 = item.minutes
        // Presets carry no seconds, so seconds is reset. Otherwise the exact match in
        // updateEnabledStates would fail and the pressed preset would not stay highlighted.
        seconds1 = 0
    }

    AppTheme {
        val context = LocalContext.current
        // Lets the whole column scroll vertically when the screen is too short for the pickers,
        // presets and start button.
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // The 240 dp bottom padding leaves empty space below the start button inside the
            // scrollable area.
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(DimenResourceIds.sleep_timer_top_padding), bottom = 240.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The row gets one spoken description for the whole time selector, and the column
                // labels below clear their own semantics, so screen readers do not also read
                // "hours", "minutes" and "seconds" as separate text.
                Row(
                    modifier = Modifier.semantics {
                        contentDescription =
                            context.getString(Strings.sleep_timer_time_selector)
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.width(buttonSizeDp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            stringResource(Strings.hours),
                            modifier = Modifier.clearAndSetSemantics { },
                            color = DesignTheme.colors.onSurface,
                            style = DesignTheme.typography.labelLarge
                        )
                        // Labels are zero padded through pad, so 7 shows as "07". The range of 0
                        // to 23 limits the hours picker to less than one day.
                        NumberPicker(
                            modifier = Modifier.padding(
                                top = dimensionResource(DimenResourceIds.spacing_default)
                            ),
                            label = { it.pad() },
                            value = hours1,
                            onValueChange = {
                                hours1 = it
                                presetTouched = true
                                updateEnabledStates(buttons, hours1, minutes1, seconds1)
                            },
                            dividersColor = Color.Transparent,
                            range = 0..23,
                            textStyle = DesignTheme.typography.bodyLarge.copy(
                                color = DesignTheme.colors.onSurface,
                                fontSize = textSizeSp(35)
                            ),
                        )
                    }
                    // A column holding only a colon separator between hours and minutes, padded to
                    // line up with the picker digits rather than with the labels.
                    Column(
                        modifier = Modifier.padding(
                            top = dimensionResource(DimenResourceIds.spacing_default)
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            ":",
                            modifier = Modifier.padding(
                                top = dimensionResource(DimenResourceIds.spacing_default),
                                bottom = dimensionResource(DimenResourceIds.colon_bottom_padding)
                            ),
                            style = DesignTheme.typography.bodyLarge.copy(
                                color = DesignTheme.colors.onSurface,
                                fontSize = textSizeSp(35)
                            )
                        )
                    }
                    Column(
                        modifier = Modifier.width(buttonSizeDp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            stringResource(Strings.minute),
                            modifier = Modifier.clearAndSetSemantics { },
                            color = DesignTheme.colors.onSurface,
                            style = DesignTheme.typography.labelLarge
                        )
                        // Minutes cover 0 to 59 and follow the same store, mark and recompute
                        // steps as the hours picker.
                        NumberPicker(
                            modifier = Modifier.padding(
                                top = dimensionResource(DimenResourceIds.spacing_default)
                            ),
                            label = { it.pad() },
                            value = minutes1,
                            onValueChange = {
                                minutes1 = it
                                presetTouched = true
                                updateEnabledStates(buttons, hours1, minutes1, seconds1)
                            },
                            dividersColor = Color.Transparent,
                            range = 0..59,
                            textStyle = DesignTheme.typography.bodyLarge.copy(
                                color = DesignTheme.colors.onSurface,
                                fontSize = textSizeSp(35)
                            )
                        )
                    }
                    Column(
                        modifier = Modifier.padding(
                            top = dimensionResource(DimenResourceIds.spacing_default)
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            ":",
                            modifier = Modifier.padding(
                                top = dimensionResource(DimenResourceIds.spacing_default),
                                bottom = dimensionResource(DimenResourceIds.colon_bottom_padding)
                            ),
                            style = DesignTheme.typography.bodyLarge.copy(
                                color = DesignTheme.colors.onSurface,
                                fontSize = textSizeSp(35)
                            )
                        )
                    }
                    Column(
                        modifier = Modifier.width(buttonSizeDp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            stringResource(Strings.seconds),
                            modifier = Modifier.clearAndSetSemantics { },
                            color = DesignTheme.colors.onSurface,
                            style = DesignTheme.typography.labelLarge
                        )
                        // Seconds cover 0 to 59. Any value other than 0 clears every preset
                        // highlight, because presets only match when seconds is 0.
                        NumberPicker(
                            modifier = Modifier.padding(
                                top = dimensionResource(DimenResourceIds.spacing_default)
                            ),
                            label = { it.pad() },
                            value = seconds1,
                            onValueChange = {
                                seconds1 = it
                                presetTouched = true
                                updateEnabledStates(buttons, hours1, minutes1, seconds1)
                            },
                            dividersColor = Color.Transparent,
                            range = 0..59,
                            textStyle = DesignTheme.typography.bodyLarge.copy(
                                color = DesignTheme.colors.onSurface,
                                fontSize = textSizeSp(35)
                            )
                        )
                    }
                }
                // Each item's Box adds horizontal padding on top of the row's content padding, so
                // the edges and the gaps between presets both get spacing.
                LazyRow(
                    modifier = Modifier
                        .padding(top = dimensionResource(DimenResourceIds.spacing_default)),
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(
                            DimenResourceIds.horizontal_padding
                        )
                    )
                ) {
                    // The index is passed to updateTimeSelection so the press selects the preset
                    // at that position.
                    itemsIndexed(items = buttons) { index, item ->
                        Box(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(DimenResourceIds.horizontal_padding))
                                .background(
                                    Color.Transparent
                                ),
                        ) {
                            // A size of 86 dp with a corner radius of 43 dp, half the size, draws
                            // a circle. The fill colour and the 2 dp primary border both depend on
                            // the enabled flag, which is recomputed each composition.
                            Button(
                                onClick = {
                                    updateTimeSelection(buttons, index)
                                },
                                modifier = Modifier.size(86.dp),
                                shape = RoundedCornerShape(43.dp),
                                colors = if (item.enabled) ButtonDefaults.buttonColors(
                                    containerColor = colorResource(ColorResources.selected_preset_background)
                                ) else ButtonDefaults.buttonColors(
                                    containerColor = DesignTheme.colors.surfaceVariant
                                ),
                                border = if (buttons[index].enabled) BorderStroke(
                                    2.dp,
                                    DesignTheme.colors.primary
                                ) else null,
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                Text(
                                    text = item.title,
                                    color = DesignTheme.colors.onSurface,
                                    style = DesignTheme.typography.labelLarge
                                )
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .padding(top = 40.dp)
                ) {
                    // Sends whatever the pickers show at the moment of pressing, whether it came
                    // from a preset or was picked by hand. For example, 1:30:00 sends 5,400,000
                    // ms, and 0:00:00 sends 0.
                    Button(
                        onClick = {
                            onTimeChanged(getTotalMillis(hours1, minutes1, seconds1))
                        },
                        shape = RoundedCornerShape(dimensionResource(DimenResourceIds.button_corner_radius)),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = DesignTheme.colors.primary, // Background color
                            contentColor = DesignTheme.colors.onPrimary // Text color
                        )
                    ) {
                        Text(
                            text = stringResource(Strings.sleep_timer_button_start)
                        )
                    }
                }
            }
        }
    }
}

// A preset is marked as selected only when it matches the picked time exactly
private fun updateEnabledStates(
    buttons: List<SleepTimerOption>,
    hours: Int,
    minutes: Int,
    seconds: Int
) {
    // Every preset is rewritten, so the previous selection is cleared. If two presets had equal
    // hours and minutes, both would be marked.
    buttons.forEach { button ->
        button.enabled =
            button.hours == hours && button.minutes == minutes && seconds == 0
    }
}

/**
 * Adds a leading zero to values from 0 to 9 so picker labels are always two digits, for example 5
 * gives "05" and 45 gives "45".
 */
private fun Int.pad(): String {
    return if (abs(this) < 10) "0$this" else this.toString()
}

private fun getTotalMillis(hours: Int, minutes: Int, seconds: Int): Long {
    // The L literals make the sum a Long before it is multiplied by 1000. The largest time the
    // pickers allow, 23:59:59, gives 86,399 s, which is 86,399,000 ms.
    return (hours * 3600L + minutes * 60L + seconds) * 1000
}

/**
 * The enabled field is a plain var, not Compose state, so writing to it does not itself cause a
 * redraw. Buttons only show a new value when a change to the picker state recomposes the screen.
 */
private class SleepTimerOption(
    val title: String,
    val hours: Int = 0,
    val minutes: Int = 0,
    var enabled: Boolean = false
)
