// Stand-in for BGAQRCode's scanner view (not served here): there is no camera, so it only shows a
// frame; a scanned text reaches the screen through its delegate.
package cn.bingoogolapple.qrcode.zxing

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class ZXingView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
    }

    var delegate: Delegate? = null

    init {
        setBackgroundColor(Color.DKGRAY)
    }
}
