/*
 * A fragment screen built on KDJKSMGSGWG that wires two views to screen launches and fills the
 * ongud view through loadNative. initView writes two flags, then registers a click callback on
 * each view through KDJKSMGSGYX.doubleClick. Every view lookup goes through requireView(), so both
 * initView and initData need the fragment's view to exist.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.fjldmeg

import com.bx.transmit.wuyou.R
import com.exanfms.adakeksfg.checkCarmePermission
import com.exanfms.adakeksfg.checkPermisssion
import com.exanfms.adakeksfg.checkStoragePermission
import com.exanfms.adakeksfg.getPermissionExternal
import com.exanfms.adakeksfg.loadNative
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWG
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSZ
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGTE
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSS
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYI
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX

import org.jetbrains.anko.startActivity

class KDJKSMGSGXS : KDJKSMGSGWG() {
    override fun initView() {
        // Both keys are set to true on every initView call, and nothing in this class clears them.
        KDJKSMGSGYI.set("isFirst", true)
        KDJKSMGSGYI.set("isFirst1", true)
        KDJKSMGSGYX.doubleClick(requireView().findViewById(R.id.yqds_jhha), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // The start of KDJKSMGSGSS is not done directly; it is handed to checkPermisssion
                // as a block, together with getPermissionExternal() and 2.
                requireActivity().checkPermisssion(getPermissionExternal(), 2) {
                    requireActivity().startActivity<KDJKSMGSGSS>()
                }
            }
        })
        KDJKSMGSGYX.doubleClick(requireView().findViewById(R.id.woun), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // For example, camera granted but storage denied still routes to KDJKSMGSGTE; only
                // both checks passing reaches KDJKSMGSGSZ.
                if (!checkCarmePermission(requireActivity()) || !checkStoragePermission(
                        requireActivity()
                    )
                ) {
                    requireActivity().startActivity<KDJKSMGSGTE>()
                } else {
                    requireActivity().startActivity<KDJKSMGSGSZ>()
                }
            }
        })
    }

    override fun setLayoutResId(): Int {
        return R.layout.pcpirf_luohlq_bgqody
    }

    override fun initData() {
        loadNative(requireActivity(), requireView().findViewById(R.id.ongud))
    }

}
