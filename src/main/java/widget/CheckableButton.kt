package widget

import android.content.Context
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * One choice of a settings option list: a radio button the list checks and unchecks itself.
 */
class CheckableButton(context: Context) : AppCompatRadioButton(context)
