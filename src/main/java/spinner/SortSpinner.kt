/*
 * Wraps a position-only listener in the platform's AdapterView.OnItemSelectedListener and installs
 * it as the spinner's listener, dropping parent, view and id.
 */
package spinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose selection is reported to an OnItemSelectedListener by position alone.
 */
class SortSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {
    /**
     * This overload takes the spinner package's interface, not the platform one, and it replaces
     * any listener set before.
     */
    fun setOnItemSelectedListener(listener: spinner.OnItemSelectedListener) {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                listener.onItemSelected(position)

            override fun onNothingSelected(parent: AdapterView<*>?) = listener.onNothingSelected()
        }
    }
}
