// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served here): rows of one
// layout bound by convert(), an optional header row, an empty view while there is no data, and
// item clicks reported with data positions.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int, data: MutableList<T>? = null) :
    RecyclerView.Adapter<VH>() {
    var data = data ?: mutableListOf()
        private set
    private var headerView: View? = null
    private var emptyLayoutResId = 0
    private var onItemClickListener: OnItemClickListener? = null
    private val headerCount get() = if (headerView == null) 0 else 1
    private val showsEmpty get() = data.isEmpty() && emptyLayoutResId != 0

    protected abstract fun convert(holder: VH, item: T)

    fun getItem(position: Int) = data[position]

    fun setNewInstance(list: MutableList<T>?) {
        data = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutResId: Int) {
        emptyLayoutResId = layoutResId
        notifyDataSetChanged()
    }

    /**
     * A second call replaces the header, whereas BaseQuickAdapter stacks each added header view in
     * its header layout.
     */
    fun addHeaderView(view: View) {
        headerView = view
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount() = if (showsEmpty) 1 else headerCount + data.size

    /** 0: a data row, 1: the header, 2: the empty view. */
    override fun getItemViewType(position: Int) = if (showsEmpty) 2 else if (position < headerCount) 1 else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = if (viewType == 1) headerView!!.apply { (parent as? ViewGroup)?.removeView(this) }
        else LayoutInflater.from(parent.context).inflate(if (viewType == 2) emptyLayoutResId else layoutResId, parent, false)
        return BaseViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (getItemViewType(position) != 0) return
        val dataPosition = position - headerCount
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(this, it, dataPosition) }
        convert(holder, data[dataPosition])
    }
}
