/*
 * Adapter for music rows whose mark comes from each item's isSelect flag, so a caller changes a
 * mark by setting that flag and notifying the adapter.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.dlapope

import android.content.Context
import android.text.format.Formatter

import com.bx.transmit.wuyou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP

class KDJKSMGSGWN(var mContext: Context) : BaseQuickAdapter<KDJKSMGSGXP, BaseViewHolder>(R.layout.ycnh_pzbwe) {
    override fun convert(holder: BaseViewHolder, item: KDJKSMGSGXP) =
        holder.bindRow(item.name, Formatter.formatFileSize(mContext, item.size), item.isSelect)
}
