/*
 * Binds one list row per KDJKSMGSGWT, picking a label and icon from item.type (1 to 6) and a count
 * text from progress or sumNumber. Contacts rows (type 6) also depend on the contact permission
 * and on isHaveContact. Once the owner calls addContactFinish, every row is rebound and contacts
 * rows switch from showing progress to showing sumNumber. The divider view rlCon is hidden on the
 * last row only.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.dlapope

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bx.transmit.wuyou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exanfms.adakeksfg.checkContactPermission
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWT

class KDJKSMGSGWR(var mContext: Context) : BaseQuickAdapter<KDJKSMGSGWT, BaseViewHolder>(R.layout.jdov_etplod_otjtj) {
    /**
     * Starts false, and only addContactFinish sets it here; convert reads it to pick which count a
     * contacts row shows.
     */
    var isHaveContact = false
    override fun convert(holder: BaseViewHolder, item: KDJKSMGSGWT) {
        val tvNumber = holder.getView<AppCompatTextView>(R.id.esztwpu_sbiq)
        val tvType = holder.getView<AppCompatTextView>(R.id.djrpsi_pjou)
        val rlCon = holder.getView<View>(R.id.qocxmoz)
        val ivIcon = holder.getView<AppCompatImageView>(R.id.quwmkcg_sumcwi)
        val ivJt = holder.getView<AppCompatImageView>(R.id.rbjudg)
        // Contacts rows without contact permission get a different arrow icon and a failure
        // message in place of a number.
        if (item.type == 6) {
            if (checkContactPermission(mContext)) {
                ivJt.setImageResource(R.mipmap.ktfs_ykixc_eaam)
                if (isHaveContact) {
                    tvNumber.text = item.sumNumber.toString() + "个"
                } else {
                    tvNumber.text = item.progress.toString() + "个"
                }
            } else {
                ivJt.setImageResource(R.mipmap.bucaeo_fvmczi_flzdonj)
                tvNumber.text = "未开启权限，导入失败"
            }
        } else {
            ivJt.setImageResource(R.mipmap.ktfs_ykixc_eaam)
            // Pictures (type 1) use the 张 unit; every other type, contacts included, uses 个.
            if (item.type == 1) {
                tvNumber.text = item.progress.toString() + "张"
            } else {
                tvNumber.text = item.progress.toString() + "个"
            }
        }
        // Compares the bound position with the last index, so with 6 items only position 5 hides
        // rlCon.
        if (holder.position == data.size - 1) {
            rlCon.visibility = View.GONE
        } else {
            rlCon.visibility = View.VISIBLE
        }
        // Types outside 1 to 6 match no branch and leave tvType and ivIcon as they were before
        // this bind.
        when (item.type) {
            1 -> {
                tvType.text = "图片"
                ivIcon.setImageResource(R.mipmap.slzvh_gpqwvut)
            }
            2 -> {
                tvType.text = "视频"
                ivIcon.setImageResource(R.mipmap.rvyb_nyfynm)
            }
            3 -> {
                tvType.text = "文档"
                ivIcon.setImageResource(R.mipmap.oxgdg_dybg_ilukdn)
            }
            4 -> {
                tvType.text = "应用"
                ivIcon.setImageResource(R.mipmap.rwjzbb_nytcdhq)
            }
            5 -> {
                tvType.text = "音乐"
                ivIcon.setImageResource(R.mipmap.soohfi_mkqcmhh_mgzhak)
            }
            6 -> {
                tvType.text = "通讯录"
                ivIcon.setImageResource(R.mipmap.cwnt_nuetz_afkh)
            }
        }
    }

    /**
     * Rebinds all rows rather than only the contacts row, since convert reads isHaveContact for
     * every row.
     */
    fun addContactFinish() {
        isHaveContact = true
        notifyDataSetChanged()
    }
}
