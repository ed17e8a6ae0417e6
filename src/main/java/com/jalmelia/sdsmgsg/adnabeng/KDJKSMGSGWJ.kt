/*
 * Base activity that sets the content from setLayoutId(), then calls initView with the saved state
 * and then initData, always in that order. It also forwards every permission result to
 * onPermissionResult, which is how blocks parked by checkPermisssion get run.
 */
package com.jalmelia.sdsmgsg.adnabeng

import android.app.Activity
import android.os.Bundle

import com.exanfms.adakeksfg.onPermissionResult

/** Base of every screen: the layout, then the views, then the data. */
abstract class KDJKSMGSGWJ : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, blocks waiting in checkPermisssion would never run on any
        // screen built on this base.
        onPermissionResult(requestCode, grantResults)
    }
}
