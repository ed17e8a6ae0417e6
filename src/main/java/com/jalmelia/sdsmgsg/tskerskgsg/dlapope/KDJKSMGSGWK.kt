/*
 * Adapter for document rows that marks an item as selected when selectList holds an equal item.
 * Because KDJKSMGSGXG compares by value, copies passed in from another screen still match. bindRow
 * is the row binder shared by all three picker adapters.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.dlapope

import android.content.Context
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.TextView

import com.bx.transmit.wuyou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG

/** Document rows, marked when the selection list holds them. */
class KDJKSMGSGWK(var mContext: Context) : BaseQuickAdapter<KDJKSMGSGXG, BaseViewHolder>(R.layout.ycnh_pzbwe) {
    /**
     * Replaced whole; the empty default marks nothing.
     */
    private var selectList: List<KDJKSMGSGXG> = listOf()

    fun setSelectList(list: List<KDJKSMGSGXG>) {
        selectList = list
        // Any row's mark may change, so every row is redrawn.
        notifyDataSetChanged()
    }

    /**
     * contains() uses value equality, scanning the list for each row drawn; the size in bytes is
     * shown as a readable size.
     */
    override fun convert(holder: BaseViewHolder, item: KDJKSMGSGXG) =
        holder.bindRow(item.name, Formatter.formatFileSize(mContext, item.size), selectList.contains(item))
}

/** A picker row: name, detail and the selected mark. */
fun BaseViewHolder.bindRow(name: String, detail: String, selected: Boolean) {
    getView<TextView>(R.id.dvrs_ymkq).text = name
    getView<TextView>(R.id.ljcz_nwph).text = detail
    // Selected rows get mipmap aetkpfj_cjwl; others get eatfmwq_jcmqkrq.
    getView<ImageView>(R.id.eqzs_brvya).setImageResource(if (selected) R.mipmap.aetkpfj_cjwl else R.mipmap.eatfmwq_jcmqkrq)
}
