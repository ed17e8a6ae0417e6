/*
 * Send screen that keeps three selections: documents, music and contacts. Tapping a row opens that
 * kind's picker with the current selection under "selectList". The picker answers by posting a
 * KDJKSMGSGWW on EventBus, and onSelect replaces the matching list and redraws the counts. The
 * send view copies all three lists into KDJKSMGSGXV and opens KDJKSMGSGSY with this phone's IP
 * wrapped in a KDJKSMGSGWX. The screen registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWW
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWX
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP
import com.jalmelia.sdsmgsg.tskerskgsg.ieuriej.KDJKSMGSGXV
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX.doubleClick
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/** 发送界面: documents, music and contacts, chosen through their pickers. */
class KDJKSMGSGSS : KDJKSMGSGWJ() {
    /**
     * These lists are replaced whole by onSelect, never changed in place.
     */
    private var documents = arrayListOf<KDJKSMGSGXG>()
    private var music = arrayListOf<KDJKSMGSGXP>()
    private var contacts = arrayListOf<KDJKSMGSGWU>()

    override fun setLayoutId() = R.layout.ruxk_pmvbo_idte

    override fun initView(savedInstanceState: Bundle?) {
        KDJKSMGSGZH.setPaddingSmart(this, findViewById(R.id.anoe))
        findViewById<View>(R.id.xujjwh).setOnClickListener { finish() }
        // Each row's tap goes through doubleClick, with the action wrapped by event().
        findViewById<View>(R.id.nfoy_gkwu).doubleClick(event { startActivity<KDJKSMGSGSU>("selectList" to documents) })
        findViewById<View>(R.id.bvcq_lzai).doubleClick(event { startActivity<KDJKSMGSGSW>("selectList" to music) })
        findViewById<View>(R.id.tjmr_xofep).doubleClick(event { startActivity<KDJKSMGSGSX>("selectList" to contacts) })
        findViewById<View>(R.id.pudsorm_svyrwpb).doubleClick(event {
            // KDJKSMGSGTB.send later reads what to send from KDJKSMGSGXV's lists, so the choice
            // must be stored there before KDJKSMGSGSY opens.
            KDJKSMGSGXV.setSelectList(documents, music, contacts)
            startActivity<KDJKSMGSGSY>("erCodeBean" to KDJKSMGSGWX(KDJKSMGSGXV.localIp(this)))
        })
        // Shows the starting counts, all 0.
        refreshCount()
    }

    /**
     * Adapts a lambda to KDJKSMGSGYX.OnEvent.
     */
    private fun event(block: () -> Unit) = object : KDJKSMGSGYX.OnEvent {
        override fun onEventClick() = block()
    }

    override fun initData() {
        EventBus.getDefault().register(this)
    }

    /**
     * Uses EventBus's default thread mode, so this runs on the thread that posted the event, and
     * it sets view text.
     */
    @Subscribe
    fun onSelect(event: KDJKSMGSGWW) {
        // Other type codes (1, 2, 4) are ignored. A null list becomes empty, and the copy into a
        // new ArrayList keeps later changes to the event's list out of this screen.
        when (event.type) {
            3 -> documents = ArrayList(event.selectDocuments ?: listOf())
            5 -> music = ArrayList(event.selectMusic ?: listOf())
            6 -> contacts = ArrayList(event.selectContact ?: listOf())
        }
        refreshCount()
    }

    /**
     * Labels show the sizes; for example, two documents give "文档  2个".
     */
    private fun refreshCount() {
        findViewById<TextView>(R.id.nfoy_gkwu).text = "文档  ${documents.size}个"
        findViewById<TextView>(R.id.bvcq_lzai).text = "音乐  ${music.size}个"
        findViewById<TextView>(R.id.tjmr_xofep).text = "通讯录  ${contacts.size}个"
    }

    override fun onDestroy() {
        // Unregistered before the activity is torn down, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
