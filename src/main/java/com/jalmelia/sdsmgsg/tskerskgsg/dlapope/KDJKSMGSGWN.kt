package com.jalmelia.sdsmgsg.tskerskgsg.dlapope

import android.content.Context
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.TextView

import com.bx.transmit.wuyou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP

class KDJKSMGSGWN(var mContext: Context) : BaseQuickAdapter<KDJKSMGSGXP, BaseViewHolder>(R.layout.ycnh_pzbwe) {
    override fun convert(holder: BaseViewHolder, item: KDJKSMGSGXP) {
        holder.getView<TextView>(R.id.dvrs_ymkq).text = item.name
        holder.getView<TextView>(R.id.ljcz_nwph).text = Formatter.formatFileSize(mContext, item.size)
        holder.getView<ImageView>(R.id.eqzs_brvya).setImageResource(
            if (item.isSelect) R.mipmap.aetkpfj_cjwl else R.mipmap.eatfmwq_jcmqkrq
        )
    }
}
