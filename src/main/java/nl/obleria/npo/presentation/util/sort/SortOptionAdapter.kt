/*
 * Supplies a spinner with one TextView per sort option, whose text is the option's label resource.
 * The closed spinner and its drop-down list both go through bind and differ only in the platform
 * layout they inflate.
 */
package nl.obleria.npo.presentation.util.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.extensions.getLabelResId
import nl.obleria.npo.domain.model.SortOption

/**
 * The sort options of a spinner, each shown by its label.
 */
class SortOptionAdapter(private val options: List<SortOption>) : BaseAdapter() {
    override fun getCount(): Int = options.size

    override fun getItem(position: Int): SortOption = options[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent, android.R.layout.simple_spinner_item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)

    private fun bind(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        // A recycled view is reused as it is, and only a fresh one is inflated, with attaching
        // left to the parent (false). The cast below relies on the row's root being a TextView.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        (view as TextView).setText(options[position].getLabelResId())
        return view
    }
}
