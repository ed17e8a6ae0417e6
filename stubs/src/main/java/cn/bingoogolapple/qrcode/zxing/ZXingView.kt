// Stand-in for BGAQRCode's scanner view (not served here): no camera; a scanned text goes to its delegate.
package cn.bingoogolapple.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ZXingView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
    }

    var delegate: Delegate? = null
}
