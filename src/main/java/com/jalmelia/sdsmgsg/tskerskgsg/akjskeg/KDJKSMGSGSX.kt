/*
 * Shows a letter-indexed list of contacts in which the user toggles entries, and posts the chosen
 * entries on the default EventBus when confirmed. Entries whose names match the list passed in the
 * starting intent start out selected. The selection lives in each item's isSelect flag, which item
 * taps and select-all both change. After every change, refreshCount recomputes the count label,
 * the confirm button state and the isAllSelect flag that the select-all button reads.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bx.transmit.wuyou.R
import com.exanfms.adakeksfg.getContact
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWW
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.KDJKSMGSGWP
import com.jalmelia.sdsmgsg.tskerskgsg.viiuiwjes.KDJKSMGSGSJ
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYI
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import org.greenrobot.eventbus.EventBus

/**
 * 联系人界面
 */
class KDJKSMGSGSX : KDJKSMGSGWJ() {

    private var mAdapter: KDJKSMGSGWP?=null

    var selectList: MutableList<KDJKSMGSGWU> = mutableListOf()


    var contact: MutableList<KDJKSMGSGWU> = mutableListOf()

    override fun onPause() {
        super.onPause()
        KDJKSMGSGYI.set("isFirst_main",true)
    }


    override fun initView(savedInstanceState: Bundle?) {

        KDJKSMGSGYI.set("isFirst1",true)

        // The starting intent must carry a serializable list under "selectList", because this cast
        // has no null case.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<KDJKSMGSGWU>


        KDJKSMGSGZH.setPaddingSmart(this, findViewById(R.id.anoe))
        // The contacts from getContact are marked in place before the adapter is built, so
        // pre-selected names already count in the first refreshCount.
        contact = updateIsSelectForMatchingNames(getContact(this), selectList)


        mAdapter = KDJKSMGSGWP(
            contact
        )
        mAdapter?.setNewInstance(contact)
        mAdapter?.initLetter()

        val headerView = LayoutInflater.from(this).inflate(R.layout.owwdp_zpvnx_akzsza, null)
        mAdapter?.addHeaderView(headerView)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.vhcptnx_qyjfs).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.vhcptnx_qyjfs).adapter = mAdapter
        // A tap flips that item's isSelect flag, redraws the whole list, and then recomputes the
        // count and the button states.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as KDJKSMGSGWU
            item.isSelect = !item.isSelect
            mAdapter!!.notifyDataSetChanged()
            refreshCount()
        }

        refreshCount()

        findViewById<KDJKSMGSGSJ>(R.id.czlvxpj_ohvdvo).setOverlay(findViewById<TextView>(R.id.pcgeu))
        findViewById<KDJKSMGSGSJ>(R.id.czlvxpj_ohvdvo).setOnLetterChangedListener(object :
            KDJKSMGSGSJ.OnLetterChangedListener {
            override fun onLetterChanged(letter: String?) {
                val pos: Int? = mAdapter?.getLetterPosition(letter)
                if (pos != null && pos >= 0) {
                    // Position 0 scrolls to the top, and any other letter position is shifted by
                    // one for the header view added above, so a letter at 5 scrolls to row 6. Null
                    // or negative positions are ignored.
                    if (pos == 0) {
                        layoutManager.scrollToPositionWithOffset(pos, 0)
                    } else layoutManager.scrollToPositionWithOffset(pos + 1, 0)
                }
            }
        })

        //返回
        findViewById<ImageView>(R.id.xujjwh).setOnClickListener {
            finish()
        }


        //全选
        KDJKSMGSGYX.doubleClick(findViewById<AppCompatTextView>(R.id.fogh_bkwyt), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // isAllSelect comes from the last refreshCount: when every contact is selected it
                // is true and this loop clears them all, otherwise it selects them all.
                for(i in contact){
                    i.isSelect=!isAllSelect
                }
                mAdapter?.notifyDataSetChanged()
                refreshCount()
            }
        })

        //确定
        KDJKSMGSGYX.doubleClick(findViewById<TextView>(R.id.pudsorm_svyrwpb), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // Only entries whose isSelect is true are sent, with 6 as the event's first
                // argument, and the screen then closes.
                val selectList =
                    mAdapter?.data?.filter {
                        it.isSelect
                    } as MutableList<KDJKSMGSGWU>

                EventBus.getDefault().post(KDJKSMGSGWW(6,selectContact = selectList))
                finish()
            }
        })
    }


    /**
     * This is true only while the selected count is above zero and equals the contact count, and
     * only refreshCount sets it.
     */
    private var isAllSelect = false

    /**
     * 将已选联系人按名称标记为选中
     */
    fun updateIsSelectForMatchingNames(mList: MutableList<KDJKSMGSGWU>, selectList: List<KDJKSMGSGWU>): MutableList<KDJKSMGSGWU> {
        // Only the presence of a name is checked, so every contact that shares a name with any
        // passed entry is marked. For example, passing [Ann] with contacts [Ann, Bob, Ann] marks
        // both Anns. Flags are set and never cleared, and the input list itself is returned.
        val selectListMap = selectList.associateBy { it.name }

        mList.forEach {
            if(selectListMap[it.name]!=null){
                it.isSelect = true
            }
        }
        return mList
    }

    /**
     * Counts the selected adapter items. With a count above zero, the confirm button is enabled
     * with a different background, and the select-all label switches to cancel when the count
     * equals contact.size, for example 3 of 3. A null adapter, an empty list or a count of zero
     * falls to the disabled state.
     */
    private fun refreshCount() {
        val size =  mAdapter?.data?.filter {
            it.isSelect
        }?.size
        if(size!=null&&size>0){
            findViewById<TextView>(R.id.jdhg).text = "${size}个"
            findViewById<TextView>(R.id.pudsorm_svyrwpb).isEnabled = true
            findViewById<TextView>(R.id.pudsorm_svyrwpb).setBackgroundResource(R.drawable.jnbfq_ychee)

            if (size == contact.size) {
                findViewById<AppCompatTextView>(R.id.fogh_bkwyt).text="取消全选"
                isAllSelect=true
            }else{
                findViewById<AppCompatTextView>(R.id.fogh_bkwyt).text="全选"
                isAllSelect=false
            }
        }else{
            findViewById<TextView>(R.id.jdhg).text = "0个"
            findViewById<TextView>(R.id.pudsorm_svyrwpb).isEnabled = false
            findViewById<TextView>(R.id.pudsorm_svyrwpb).setBackgroundResource(R.drawable.smvl_cilxjs_orohpz)
            findViewById<AppCompatTextView>(R.id.fogh_bkwyt).text="全选"
            isAllSelect=false
        }

    }


    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.gwsxw_feuuhl
    }
}
