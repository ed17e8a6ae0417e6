/*
 * Waiting screen that shows a QR code built from the `erCodeBean` passed in the intent and
 * serialized with `KDJKSMGSGZT.objectToString`. It then listens for transmission state through
 * `KDJKSMGSGXV.receiveState`. When a send-side connection succeeds, it stores the reported content
 * as `receiveIp` and, 1.5 s later, calls `sendState` with that content and state 2. When
 * transmission starts, it opens `KDJKSMGSGTB` in send mode with the bean and address, then closes
 * itself. The screen also copies the photo, video, document, app, audio and contact lists from
 * `KDJKSMGSGXV` into its fields.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWS
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWX
import com.jalmelia.sdsmgsg.tskerskgsg.diajwekaf.KDJKSMGSGXA
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXM
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP
import com.jalmelia.sdsmgsg.tskerskgsg.ieuriej.KDJKSMGSGXV
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZT

import org.jetbrains.anko.startActivity

/**
 *展示二维码等待连接界面
 */
class KDJKSMGSGSY : KDJKSMGSGWJ() {


    /**
     * 图片列表
     */
    var photoList: MutableList<KDJKSMGSGXM> = mutableListOf()
    var videoList: MutableList<KDJKSMGSGXM> = mutableListOf()
    var documentsList: MutableList<KDJKSMGSGXG> = mutableListOf()
    var appList: MutableList<KDJKSMGSGWS> = mutableListOf()
    var audioList: MutableList<KDJKSMGSGXP> = mutableListOf()
    var contactList: MutableList<KDJKSMGSGWU> = mutableListOf()

    var receiveIp: String = "0.0.0.0"

    override fun initView(savedInstanceState: Bundle?) {

        photoList = KDJKSMGSGXV.getPhotoList()
        videoList = KDJKSMGSGXV.getVideoList()
        documentsList = KDJKSMGSGXV.getDocumentsList()
        appList = KDJKSMGSGXV.getAppList()
        audioList = KDJKSMGSGXV.getAudioList()
        contactList = KDJKSMGSGXV.getContactList()


        findViewById<ImageView>(R.id.xujjwh).setOnClickListener {
            finish()
        }


        //下载安装包
        KDJKSMGSGYX.doubleClick(findViewById<AppCompatTextView>(R.id.wwjvoth_apucrn), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                KDJKSMGSGXA(
                    this@KDJKSMGSGSY,
                    "https://apkcdn.example/无忧同传.apk"
                ).show()
            }
        })


        // The intent must carry an "erCodeBean" extra, or this non-null cast throws before the QR
        // code is drawn.
        erCodeBean = intent?.getSerializableExtra("erCodeBean") as KDJKSMGSGWX
        createQrcode(KDJKSMGSGZT.objectToString(erCodeBean))

       KDJKSMGSGXV.receiveState(this, object : KDJKSMGSGXV.TransmissionStateListener {
            override fun receiveConnectSuccess() {
            }

            override fun sendConnectSuccess(content: String) {
                println("KDJKSMGSGXV-----------1")
                this@KDJKSMGSGSY.receiveIp = content
                // Inside `runOnUiThread` the no-argument `Handler` binds to the main looper, so
                // `sendState` runs on the main thread 1500 ms later.
                runOnUiThread {
                    Handler().postDelayed({
                        KDJKSMGSGXV.sendState(this@KDJKSMGSGSY, content, 2)
                    }, 1500)
                }

            }

            override fun startTransmit() {
                println("KDJKSMGSGXV-----------3")
                // `receiveIp` here is whatever the last `sendConnectSuccess` stored.
                startActivity<KDJKSMGSGTB>(
                    "isSend" to true,
                    "erCodeBean" to erCodeBean,
                    "receiveIp" to receiveIp
                )
                finish()
            }

        })

    }

    /**
     * Initialized at construction, so it holds an empty bean until `initView` overwrites it from
     * the intent.
     */
    var erCodeBean: KDJKSMGSGWX = KDJKSMGSGWX()


    /**
     * 生成二维码
     */
    fun createQrcode(content: String) {
        // Encodes the string into a 200-pixel square QR bitmap synchronously on the calling
        // thread.
        val mBitmap = QRCodeEncoder.syncEncodeQRCode(content, 200)
        findViewById<AppCompatImageView>(R.id.mqzlfv).setImageBitmap(mBitmap)

    }


    override fun initData() {
        KDJKSMGSGZH.setPaddingSmart(this, findViewById(R.id.anoe))
        KDJKSMGSGZH.darkMode(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.whhk_nmyoz
    }
}
