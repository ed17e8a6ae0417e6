/*
 * Dialog that shows url as a 200-pixel QR code bitmap; the eyaken view closes it.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.diajwekaf

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.bx.transmit.wuyou.R

/** The app's download address as a QR code. */
class KDJKSMGSGXA(context: Context, private val url: String) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lkfu_zapqe)
        // The QR bitmap is built on the calling thread while the dialog is created.
        findViewById<ImageView>(R.id.mqzlfv).setImageBitmap(QRCodeEncoder.syncEncodeQRCode(url, 200))
        findViewById<View>(R.id.eyaken).setOnClickListener { dismiss() }
    }
}
