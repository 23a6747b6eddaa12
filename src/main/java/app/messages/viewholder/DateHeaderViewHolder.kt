package app.messages.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R

/**
 * The day label (today, yesterday or the date) that MessengerFragment puts above each day's
 * messages (layout date_header, a single TextView).
 */
class DateHeaderViewHolder(private val dateText: TextView) : RecyclerView.ViewHolder(dateText) {

    fun bind(dateHeader: String) {
        dateText.text = dateHeader
    }

    companion object Factory {
        fun create(parent: ViewGroup): DateHeaderViewHolder =
            DateHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.date_header, parent, false) as TextView)
    }
}
