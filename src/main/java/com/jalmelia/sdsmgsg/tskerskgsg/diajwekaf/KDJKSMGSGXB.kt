/*
 * Dialog with a cancel view (fkqy_lzbnd) and a confirm view (eyaken). Both close the dialog, and
 * only confirm then calls the listener's sure().
 */
package com.jalmelia.sdsmgsg.tskerskgsg.diajwekaf

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.bx.transmit.wuyou.R

/** Asks whether to go on without contacts; confirm calls sure(). */
class KDJKSMGSGXB(activity: Activity) : Dialog(activity) {
    interface OnSelectQuitListener {
        fun sure()
    }

    /**
     * Null until set; confirm then only closes the dialog.
     */
    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmwb_rtyxd)
        findViewById<View>(R.id.fkqy_lzbnd).setOnClickListener { dismiss() }
        findViewById<View>(R.id.eyaken).setOnClickListener {
            // Closed first, then the listener runs.
            dismiss()
            listener?.sure()
        }
    }
}
