// Stand-in for BaseRecyclerViewAdapterHelper's item click listener (not served here).
package com.chad.library.adapter.base.listener

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
