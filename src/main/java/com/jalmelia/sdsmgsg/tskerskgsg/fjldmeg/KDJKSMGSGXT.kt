/*
 * A fragment screen on KDJKSMGSGWG that wires four views to screen launches or a web page, and
 * fills the ongud view through loadNative. initView registers every click callback through
 * KDJKSMGSGYX.doubleClick, writes two flags and underlines the lehonc_ovcgcwd text. All lookups
 * use requireView(), so the fragment's view must exist when initView or initData runs.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.fjldmeg

import android.widget.TextView

import com.bx.transmit.wuyou.R
import com.exanfms.adakeksfg.checkCarmePermission
import com.exanfms.adakeksfg.checkPermisssion
import com.exanfms.adakeksfg.checkStoragePermission
import com.exanfms.adakeksfg.getPermissionExternal
import com.exanfms.adakeksfg.loadInter
import com.exanfms.adakeksfg.loadNative
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWG
import com.jalmelia.sdsmgsg.moijdisgsg.KDJKSMGSGTF
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSZ
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGTE
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSS
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYI
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.wamfnsmg.KDJKSMGSGXZ

import org.jetbrains.anko.startActivity

class KDJKSMGSGXT : KDJKSMGSGWG() {
    override fun initView() {
        KDJKSMGSGYX.doubleClick(requireView().findViewById(R.id.pqksx_slczw), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<KDJKSMGSGTF>()
            }
        })
        // Both keys get true on every initView call, no matter which handler later fires; nothing
        // in this class reads them.
        KDJKSMGSGYI.set("isFirst", true)
        KDJKSMGSGYI.set("isFirst1", true)
        KDJKSMGSGYX.doubleClick(requireView().findViewById(R.id.yqds_jhha), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // KDJKSMGSGSS is started only from inside the block passed to checkPermisssion
                // with getPermissionExternal() and 2, not directly on click.
                requireActivity().checkPermisssion(getPermissionExternal(), 2) {
                    requireActivity().startActivity<KDJKSMGSGSS>()
                }
            }
        })
        KDJKSMGSGYX.doubleClick(requireView().findViewById(R.id.woun), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // The || short-circuits: if the camera check fails, the storage check is skipped
                // and KDJKSMGSGTE opens; KDJKSMGSGSZ opens only when both checks pass.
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
        // The underline is switched on through the flag on the TextView's Paint, which is why this
        // lookup needs the TextView type argument.
        requireView().findViewById<TextView>(R.id.lehonc_ovcgcwd).paint.isUnderlineText = true
        KDJKSMGSGYX.doubleClick(requireView().findViewById(R.id.lehonc_ovcgcwd), object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                // showWeb1 is called only inside the block given to loadInter, with the context, a
                // fixed web address, a title string and 1.
                requireActivity().loadInter {
                    KDJKSMGSGXZ.showWeb1(
                        requireContext(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案",
                        1
                    )
                }
            }
        })
    }

    override fun setLayoutResId(): Int {
        return R.layout.ksxeq_cxywl_zvrcy
    }

    override fun initData() {

        // Uses the same ongud view id as the other screen, looked up in this fragment's own
        // layout.
        loadNative(requireActivity(),requireView().findViewById(R.id.ongud))
    }

}
