/*
 * Launcher activity that puts KDJKSMGSGXT into container fzkq_twl.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.os.Bundle

import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.fjldmeg.KDJKSMGSGXT

/** The launcher: shows the home fragment. */
class KDJKSMGSGTA : KDJKSMGSGWJ() {
    override fun setLayoutId() = R.layout.nqwe_hbxv

    override fun initView(savedInstanceState: Bundle?) {
        // Only on a first start; after a recreation the fragment manager restores the fragment
        // itself, and replacing it again would rebuild it for nothing.
        if (savedInstanceState == null) fragmentManager.beginTransaction().replace(R.id.fzkq_twl, KDJKSMGSGXT()).commit()
    }

    override fun initData() {}
}
