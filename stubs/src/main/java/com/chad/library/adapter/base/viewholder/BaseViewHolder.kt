// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served here): a row that finds
// its views by id.
package com.chad.library.adapter.base.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}
