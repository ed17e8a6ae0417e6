package com.jalmelia.sdsmgsg.uejaig

import android.os.SystemClock
import android.view.View

/** Click listener that drops a click coming within INTERVAL of the last one. */
object KDJKSMGSGYX {
    const val INTERVAL = 800L

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, event: OnEvent) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL) {
                last = now
                event.onEventClick()
            }
        }
    }

    @JvmName("doubleClickView")
    fun View.doubleClick(event: OnEvent) = doubleClick(this, event)
}
