/*
 * Receive screen: it scans the sender's QR code and starts the hand-shake. A scan result is parsed
 * as JSON into KDJKSMGSGWX, and only a non-empty ip leads on to connect. connect installs a state
 * listener and then sends state 1 to the scanned IP. When state 2 comes back, it opens KDJKSMGSGTB
 * as the receiving side with the same bean and closes itself.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.os.Bundle
import android.view.View

import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.bx.transmit.wuyou.R
import com.google.gson.Gson
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWX
import com.jalmelia.sdsmgsg.tskerskgsg.ieuriej.KDJKSMGSGXV
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYK
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import org.jetbrains.anko.startActivity

/** 接收界面: scans the sender's QR code and connects. */
class KDJKSMGSGSZ : KDJKSMGSGWJ() {
    override fun setLayoutId() = R.layout.yizm_cbdsk

    override fun initView(savedInstanceState: Bundle?) {
        KDJKSMGSGZH.setPaddingSmart(this, findViewById(R.id.anoe))
        findViewById<View>(R.id.xujjwh).setOnClickListener { finish() }
        findViewById<ZXingView>(R.id.hwlp_qmtez).delegate = object : ZXingView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                // runCatching turns malformed JSON into null. For example, "{}" parses to ip "",
                // which takeIf rejects, so the toast shows.
                runCatching { Gson().fromJson(result, KDJKSMGSGWX::class.java) }.getOrNull()?.takeIf { it.ip.isNotEmpty() }
                    ?.let(::connect) ?: KDJKSMGSGYK.showShort("无法识别的二维码")
            }
        }
    }

    /**
     * The listener is installed before state 1 goes out, so the reply (state 2) is not missed.
     */
    private fun connect(erCodeBean: KDJKSMGSGWX) {
        KDJKSMGSGXV.receiveState(this, object : KDJKSMGSGXV.TransmissionStateListener {
            override fun receiveConnectSuccess() {
                startActivity<KDJKSMGSGTB>("isSend" to false, "erCodeBean" to erCodeBean)
                finish()
            }

            override fun sendConnectSuccess(content: String) {}

            override fun startTransmit() {}
        })
        // State 1 tells the sender that its code was scanned; the sender sees this phone's
        // address.
        KDJKSMGSGXV.sendState(this, erCodeBean.ip, 1)
    }

    override fun initData() {}
}
