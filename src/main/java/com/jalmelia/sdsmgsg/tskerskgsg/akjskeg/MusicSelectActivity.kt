/*
 * Lets the user pick music items from a scanned list and sends the chosen ones back through
 * EventBus. initView reads the caller's prior picks from the "selectList" extra, wires the back,
 * toggle-all and confirm buttons, and starts startScan. startScan loads the list on an IO thread
 * and marks prior picks; on completion it swaps the visible views on the main thread and calls
 * loadData to bind the adapter. Each selection change ends in refreshCount, which recomputes the
 * count, the confirm button state and isAllSelect, and the toggle-all button reads that flag.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bx.transmit.wuyou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWW
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXQ
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.KDJKSMGSGWN
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class KDJKSMGSGSW : KDJKSMGSGWJ() {
    /**
     * Items from the caller; only their path is compared against scanned items.
     */
    var selectList : MutableList<KDJKSMGSGXP> = ArrayList()
    /**
     * Full scanned list, replaced on the IO thread in startScan and then handed to the adapter, so
     * adapter toggles change these same objects.
     */
    private var tots : MutableList<KDJKSMGSGXP> = ArrayList()
    private var mAdapter : KDJKSMGSGWN ?= null
    private var mdDisposable : Disposable ?= null
    /**
     * Written only by refreshCount; the toggle-all handler inverts every item based on it.
     */
    private var isAllSelect = false

    override fun initView(savedInstanceState : Bundle ?) {
        KDJKSMGSGZH.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.muvixrk_alxqjak))
        KDJKSMGSGZH.darkMode(this, true)
        selectList = intent?.getSerializableExtra("selectList") as MutableList<KDJKSMGSGXP>
        KDJKSMGSGYX.doubleClick(findViewById<ImageView>(R.id.kotcd), object : KDJKSMGSGYX.OnEvent{
            override fun onEventClick(){
                onBackPressed()
            }
        })
        KDJKSMGSGYX.doubleClick(findViewById<AppCompatTextView>(R.id.fogh_bkwyt), object : KDJKSMGSGYX.OnEvent{
            override fun onEventClick(){
                // Example: with 3 of 5 selected, isAllSelect is false, so all 5 become selected
                // and refreshCount then sets the flag to true.
                for(item in tots){
                    item.isSelect = !isAllSelect
                }
                mAdapter?.notifyDataSetChanged()
                refreshCount()
            }
        })
        KDJKSMGSGYX.doubleClick(findViewById<TextView>(R.id.pudsorm_svyrwpb), object : KDJKSMGSGYX.OnEvent{
            override fun onEventClick(){
                // Gathers the checked adapter items, posts them with code 5, then closes the
                // screen.
                val list = mAdapter?.data?.filter{
                    it.isSelect
                } as MutableList<KDJKSMGSGXP>
                EventBus.getDefault().post(KDJKSMGSGWW(5, null, null, null, null, list))
                finish()
            }
        })
        startScan()
    }

    override fun initData() {}

    override fun setLayoutId() : Int {
        return R.layout.qhmmdkc_lobbmun
    }

    private fun startScan() {
        // The Flowable emits no items, only completion, so doOnComplete is what drives the UI
        // after the scan.
        mdDisposable = Flowable.create(FlowableOnSubscribe<Any> { e ->
            tots = KDJKSMGSGXQ.getInstance(
                this@KDJKSMGSGSW
            ).musics
            // Re-marks earlier picks so they show as checked when the list appears.
            tots = updateIsSelectForMatchingPaths(tots, selectList)
            e.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The views switch only after tots holds the scanned list, so loadData binds the
                // full result.
                findViewById<RelativeLayout>(R.id.ggjgcel).visibility = View.GONE
                findViewById<LinearLayout>(R.id.dmzo).visibility = View.VISIBLE
                loadData()
            }
            .subscribe()
    }

    // Marks every item of mList whose path also appears in selectList as selected.
    fun updateIsSelectForMatchingPaths(
        mList: MutableList<KDJKSMGSGXP>,
        selectList: List<KDJKSMGSGXP>
    ): MutableList<KDJKSMGSGXP> {
        // Keying by path gives one lookup per scanned item instead of a nested loop; duplicate
        // paths collapse, which is harmless because only presence is checked. Items are only ever
        // set to selected here, never cleared.
        val selectMap = HashMap<String, KDJKSMGSGXP>()
        for (selectItem in selectList) {
            selectMap[selectItem.path] = selectItem
        }
        for (item in mList) {
            if (selectMap[item.path] != null) {
                item.isSelect = true
            }
        }
        return mList
    }

    private fun loadData() {
        mAdapter = KDJKSMGSGWN(this)
        val manager =
            GridLayoutManager(this, 1)
        manager.setOrientation(GridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.ovkslg_izykx).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.ovkslg_izykx).setAdapter(mAdapter)
        mAdapter?.setEmptyView(R.layout.iouimal_bszuzb_fnnepj)
        mAdapter?.setNewInstance(tots)
        mAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter : BaseQuickAdapter<*, *>, view : View, position : Int){
                // Toggles one item and redraws just that row before recounting.
                val bean = adapter.data[position] as KDJKSMGSGXP
                bean.isSelect = !bean.isSelect
                adapter.notifyItemChanged(position)
                refreshCount()
            }

        })
        // Runs once after binding so preselected items are counted right away.
        refreshCount()
    }

    private fun refreshCount(){
        val count = mAdapter?.data?.filter{
            it.isSelect
        }?.count()
        // A null count, when the adapter does not exist yet, is handled like zero: the count shows
        // 0 and confirm is disabled.
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.jdhg).text = "${count}个"
            findViewById<TextView>(R.id.pudsorm_svyrwpb).isEnabled = true;
            findViewById<TextView>(R.id.pudsorm_svyrwpb).setBackgroundResource(R.drawable.jnbfq_ychee)
            // Example: 5 of 5 selected flips the toggle label to its cancel text and sets
            // isAllSelect; 4 of 5 keeps the select-all label.
            if (count == tots.size){
                findViewById<AppCompatTextView>(R.id.fogh_bkwyt).text = "取消全选"
                isAllSelect = true
            }else{
                findViewById<AppCompatTextView>(R.id.fogh_bkwyt).text = "全选"
                isAllSelect = false
            }
        } else {
            findViewById<TextView>(R.id.jdhg).text = "0个"
            findViewById<TextView>(R.id.pudsorm_svyrwpb).isEnabled = false;
            findViewById<TextView>(R.id.pudsorm_svyrwpb).setBackgroundResource(R.drawable.smvl_cilxjs_orohpz)
            findViewById<AppCompatTextView>(R.id.fogh_bkwyt).text = "全选"
            isAllSelect = false
        }
    }

    override fun onBackPressed() {
        // Disposing stops the scan subscription so doOnComplete does not touch views after the
        // screen is left.
        if (mdDisposable != null) {
            mdDisposable?.dispose()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Also covers exits that skip onBackPressed; disposing twice has no further effect.
        mdDisposable?.dispose()
        super.onDestroy()
    }
}
