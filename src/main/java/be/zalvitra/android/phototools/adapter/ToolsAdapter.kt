/*
 * Binds a list of tools to RecyclerView rows inflated from a single layout, using one view type
 * for every position. Each ToolViewHolder fills the text and icon of its row from a PhotoTool and
 * sends row clicks to the ItemSelectionListener passed to the constructor. Any other Tool gives a
 * blank row that ignores clicks.
 */
package be.zalvitra.android.phototools.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import be.zalvitra.android.phototools.R
import be.zalvitra.android.phototools.domain.PhotoTool
import be.zalvitra.android.phototools.domain.Tool

class ToolsAdapter(private val dataset: List<Tool>,
                   private val itemSelectionListener: ItemSelectionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    companion object {
        private const val VIEWTYPE_TOOL = 1
    }

    /**
     * Looks its views up again on each bind. textView and iconView are assigned only when a
     * PhotoTool is bound, so reading them before that throws.
     */
    inner class ToolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var textView: TextView
        lateinit var iconView: TextView

        fun setItem(tool: PhotoTool?) {
            itemView.tag = tool
            tool?.let {
                // The listener is set again on every bind, so a recycled row reports the tool it
                // now shows.
                itemView.setOnClickListener {
                    itemSelectionListener.onItemSelected(tool)
                }
                textView = itemView.findViewById(R.id.item_text)
                // For a dataset of [PhotoTool X, another Tool, PhotoTool Y], Y has index 1 among
                // the photo tools, so its icon is 'A' plus 1, which is B. Equal data-class
                // instances share the letter of the first match.
                iconView = itemView.findViewById(R.id.item_icon)
                // icon letter follows the tool's position among the photo tools
                iconView.text = ('A'.plus(dataset.filterIsInstance<PhotoTool>().indexOf(tool))).toString()
                textView.text = tool.title
            } ?: run {
                // a row that holds no photo tool shows nothing and ignores clicks
                itemView.setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.item_text).text = ""
                itemView.findViewById<TextView>(R.id.item_icon).text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tools, parent, false)
        return ToolViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToolViewHolder -> {
                // The bounds check skips binding for positions beyond the dataset. Items that
                // aren't a PhotoTool are bound as blank rows.
                if (dataset.isNotEmpty() && dataset.size > position) when (val tool = dataset[position]) {
                    is PhotoTool -> holder.setItem(tool)
                    else -> holder.setItem(null)
                }
            }
        }
    }

    /**
     * Counts non-photo tools too, which appear as blank rows.
     */
    override fun getItemCount() = dataset.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int) = VIEWTYPE_TOOL

    interface ItemSelectionListener {
        fun onItemSelected(tool: Tool)
    }
}
