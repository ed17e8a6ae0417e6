/*
 * Loads the document list on an io thread, shows it in a RecyclerView and lets the user toggle
 * items one by one or all at once. The chosen items are then posted on EventBus as a KDJKSMGSGWW
 * with first argument 3, and the screen finishes. The selection starts from the "selectList"
 * intent extra. selectList and tots are shared by the click handlers, the adapter and
 * refreshCount, which sets the count label, the confirm button and the select-all label from their
 * sizes. startScan must complete before loadData builds the adapter.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWW
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXI
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.KDJKSMGSGWK
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX.doubleClick
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.uvqn_gbgrnr_pxhrbz.*

import org.greenrobot.eventbus.EventBus

/**
 * 文档列表页
 */
class KDJKSMGSGSU : KDJKSMGSGWJ() {

    /**
     * Select-all replaces this list outright, while item clicks change it in place; either way it
     * is handed to the adapter again afterwards.
     */
    private var selectList = mutableListOf<KDJKSMGSGXG>()
    /**
     * Every document from the last scan; startScan reassigns it and loadData gives it to a new
     * adapter.
     */
    private var tots = mutableListOf<KDJKSMGSGXG>()
    /**
     * refreshCount resets this after each change, so the toggle below always reads the current
     * state.
     */
    private var isAllSelect = false
    private var mAdapter: KDJKSMGSGWK? = null
    private var mdDisposable: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.uvqn_gbgrnr_pxhrbz
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        KDJKSMGSGZH.setPaddingSmart(this, muvixrk_alxqjak)
        KDJKSMGSGZH.darkMode(this, true)
        agamcd_vrckpt.text = "文档"
        // Rows count as selected by contains, so equality of KDJKSMGSGXG decides which preselected
        // items match listed ones.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<KDJKSMGSGXG>
        xujjwh.doubleClick(object :KDJKSMGSGYX.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }
        })
        fogh_bkwyt.doubleClick(object :KDJKSMGSGYX.OnEvent{
            override fun onEventClick() {
                // With 5 documents and 5 selected, this clears the selection; with 3 of 5
                // selected, it copies all 5.
                if (isAllSelect) {
                    selectList = mutableListOf()
                    isAllSelect = false
                }else {
                    // copy, so that deselecting an item later leaves the adapter data intact
                    selectList = tots.toMutableList()
                    isAllSelect = true
                }
                mAdapter?.setSelectList(selectList)
                refreshCount()
            }

        })
        pudsorm_svyrwpb.doubleClick(object:KDJKSMGSGYX.OnEvent{
            override fun onEventClick() {
                // The event carries selectList itself, not a copy.
                EventBus.getDefault().post(KDJKSMGSGWW(3, selectDocuments = selectList))
                finish()
            }
        })
        startScan()
    }



    private fun startScan() {
        // Dropping the earlier scan keeps two completions from both rebuilding the list.
        mdDisposable?.dispose()
        // No items are emitted, only completion: the scan runs in this lambda on the io thread,
        // and the view work runs on the main thread in doOnComplete.
        mdDisposable = Flowable.create<Any>({ emitter ->
            tots = KDJKSMGSGXI.getInstance(this).documents(0)
            emitter.onComplete()
        }, BackpressureStrategy.ERROR) // 背压策略 BackpressureStrategy.ERROR
            .subscribeOn(Schedulers.io()) // Designates the Scheduler on which the source observable will emit items
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                ggjgcel.visibility = View.GONE
                dmzo.visibility = View.VISIBLE
                loadData()
            }.subscribe()
    }

    private fun loadData() {
        // A fresh adapter per scan, so after a rescan the data, selection and click listener are
        // all set again.
        mAdapter = KDJKSMGSGWK(this)
        ovkslg_izykx.layoutManager = LinearLayoutManager(this)
        ovkslg_izykx.adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.elttyfz_rodqik_gbvtxun)
        mAdapter!!.setNewInstance(tots)
        mAdapter?.setSelectList(selectList)
        // With 2 selected, tapping an unselected row makes 3; tapping a selected row makes 1.
        mAdapter!!.setOnItemClickListener { adapter, view, i ->
            val model = adapter.data[i] as KDJKSMGSGXG
            if(selectList.contains(model)) {
                selectList.remove(model)
            }else {
                selectList.add(model)
            }
            mAdapter?.setSelectList(selectList)
            refreshCount()
        }
        refreshCount()
    }

    private fun refreshCount() {
        val count = selectList.size
        // An empty selection disables the confirm button and swaps its background.
        if (count <= 0) {
            jdhg.text = "0个"
            pudsorm_svyrwpb.isEnabled = false
            pudsorm_svyrwpb.setBackgroundResource(R.drawable.smvl_cilxjs_orohpz)
            fogh_bkwyt.text = "全选"
            isAllSelect = false
        }else {
            jdhg.text = "${count}个"
            pudsorm_svyrwpb.isEnabled = true
            pudsorm_svyrwpb.setBackgroundResource(R.drawable.jnbfq_ychee)
            // With 4 documents and all 4 selected, the toggle shows "取消全选" and isAllSelect becomes
            // true.
            if (count == tots.size) {
                fogh_bkwyt.text = "取消全选"
                isAllSelect = true
            }else {
                fogh_bkwyt.text = "全选"
                isAllSelect = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 999 triggers a rescan.
        if (requestCode == 999) {
            startScan()
        }
    }

    override fun onBackPressed() {
        // Disposing first stops a scan still running from touching the views after the screen is
        // left.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Same as on back press, for when the activity is destroyed some other way.
        mdDisposable?.dispose()
        super.onDestroy()
    }
}
