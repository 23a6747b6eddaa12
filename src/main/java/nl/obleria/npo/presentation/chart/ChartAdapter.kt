/*
 * Shows a chart in a RecyclerView as a mix of header rows and chart item rows. Each row's runtime
 * type picks a view type (1 for headers, 2 for items). The view type then picks the view holder to
 * create and the cast used when binding. Item clicks are turned back into ChartItem objects by
 * looking up the position the holder hands over, and are passed to the two constructor callbacks.
 * List updates are diffed with DIFF_CALLBACK.
 */
package nl.obleria.npo.presentation.chart

import chartitems.DateHeader as ChartItemHeader
import chartviewholder.ChartHeaderViewHolder
import chartviewholder.ChartItemViewHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.BaseChartItem
import nl.obleria.npo.domain.model.ChartItem

class ChartAdapter(
    private val onClicked: (ChartItem) -> Unit,
    private val onSubscribeButtonClicked: (ChartItem) -> Unit
) : ListAdapter<BaseChartItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * areItemsTheSame uses full equality. areContentsTheSame compares only titles for headers
         * and items, and otherwise only the classes. So two ChartItem objects that are not equal
         * but share a title count as different items with the same contents.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseChartItem>() {
            override fun areItemsTheSame(
                oldItem: BaseChartItem,
                newItem: BaseChartItem
            ): Boolean {
                return contentsEqual(oldItem, newItem)
            }

            override fun areContentsTheSame(
                oldItem: BaseChartItem,
                newItem: BaseChartItem
            ): Boolean {
                return sameItem(oldItem, newItem)
            }

            private fun contentsEqual(
                oldItem: BaseChartItem,
                newItem: BaseChartItem
            ): Boolean = oldItem == newItem

            private fun sameItem(
                oldItem: BaseChartItem,
                newItem: BaseChartItem
            ): Boolean {
                return when {
                    oldItem is ChartItemHeader && newItem is ChartItemHeader -> oldItem.title == newItem.title
                    oldItem is ChartItem && newItem is ChartItem -> oldItem.title == newItem.title
                    else -> oldItem::class.java == newItem::class.java
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only item holders are passed to recycle(). Other holders get only what the base class
        // does.
        when (holder) {
            is ChartItemViewHolder -> holder.recycle()
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (val item = getItem(position)) {
            is ChartItemHeader -> 1
            is ChartItem -> 2
            else -> error("Unexpected type in played tracks adapter ${item?.javaClass}")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ChartHeaderViewHolder -> holder.bind(item as ChartItemHeader)
            is ChartItemViewHolder -> holder.bind(item as ChartItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ChartHeaderViewHolder.create(parent)
            2 -> ChartItemViewHolder.create(
                parent,
                onClicked = { onClicked(getItem(it) as ChartItem) },
                onSubscribeButtonClicked = { onSubscribeButtonClicked(getItem(it) as ChartItem) }
            )

            else -> error("Unexpected viewtype $viewType")
        }
    }
}
