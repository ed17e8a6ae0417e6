/*
 * Static screen showing layout pxfe_umcqa; its back view finishes it, and it loads no data.
 */
package com.jalmelia.sdsmgsg.moijdisgsg

import android.os.Bundle
import android.view.View

import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ

class KDJKSMGSGTF : KDJKSMGSGWJ() {
    override fun setLayoutId() = R.layout.pxfe_umcqa

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.xujjwh).setOnClickListener { finish() }
    }

    override fun initData() {}
}
