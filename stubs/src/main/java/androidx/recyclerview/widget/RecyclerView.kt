// Stand-in for androidx.recyclerview (not served here): a scrolling column that builds one row
// per adapter item, rebuilds its rows on notify… and scrolls to a row.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

open class RecyclerView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    internal val rows = LinearLayout(context).apply { orientation = VERTICAL }

    @set:JvmName("layoutManager")
    var layoutManager: LayoutManager? = null
        set(value) {
            field = value
            value?.recyclerView = this
        }

    @set:JvmName("adapter")
    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recyclerView = this
            refresh()
        }

    init {
        addView(rows)
    }

    fun setLayoutManager(layoutManager: LayoutManager) {
        this.layoutManager = layoutManager
    }

    fun setAdapter(adapter: Adapter<*>?) {
        this.adapter = adapter
    }

    internal fun refresh() {
        rows.removeAllViews()
        @Suppress("UNCHECKED_CAST")
        val adapter = adapter as Adapter<ViewHolder>? ?: return
        for (position in 0 until adapter.getItemCount()) {
            val holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position))
            holder.position = position
            adapter.onBindViewHolder(holder, position)
            rows.addView(holder.itemView)
        }
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var recyclerView: RecyclerView? = null
        abstract fun getItemCount(): Int
        open fun getItemViewType(position: Int) = 0
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        fun notifyDataSetChanged() = recyclerView?.refresh()
        /**
         * Rebuilds every row, whereas RecyclerView rebinds only the item at that position.
         */
        fun notifyItemChanged(position: Int) = notifyDataSetChanged()
    }

    open class ViewHolder(val itemView: View) {
        var position = -1
    }

    open class LayoutManager {
        internal var recyclerView: RecyclerView? = null
    }

    companion object {
        const val VERTICAL = LinearLayout.VERTICAL
    }
}

open class LinearLayoutManager(context: Context) : RecyclerView.LayoutManager() {
    /**
     * The orientation is stored but rows always stack vertically, whereas LinearLayoutManager
     * places them side by side for HORIZONTAL.
     */
    @set:JvmName("orientation")
    var orientation = RecyclerView.VERTICAL

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        val list = recyclerView ?: return
        list.post { list.rows.getChildAt(position)?.let { list.scrollTo(0, it.top - offset) } }
    }
}

/**
 * spanCount is ignored and rows stay in one column, whereas GridLayoutManager puts spanCount items
 * in each row.
 */
class GridLayoutManager(context: Context, spanCount: Int) : LinearLayoutManager(context) {
    companion object {
        const val VERTICAL = RecyclerView.VERTICAL
    }
}
