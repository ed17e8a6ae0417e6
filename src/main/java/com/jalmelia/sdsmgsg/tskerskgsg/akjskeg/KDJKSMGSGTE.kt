/*
 * Lets the user toggle three permission choices (camera, storage and contacts), then requests the
 * chosen ones in a fixed order before opening KDJKSMGSGSZ and closing itself. The three Boolean
 * flags are the shared state. The toggle listeners flip them, setView redraws the icons from them,
 * and both the continue handler and onActivityResult read contactIsSelect to decide whether the
 * contacts step runs. Each request is started from the previous one's callback, so the checks run
 * in sequence.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bx.transmit.wuyou.R
import com.exanfms.adakeksfg.checkManagePermisssionOnActivitResult
import com.exanfms.adakeksfg.checkPermisssion
import com.exanfms.adakeksfg.manageExternalStorageRequestCode
import com.exanfms.adakeksfg.permissionCarme
import com.exanfms.adakeksfg.permissionContacts
import com.exanfms.adakeksfg.permissionExternal
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.diajwekaf.KDJKSMGSGXB
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYK
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import org.jetbrains.anko.startActivity

class KDJKSMGSGTE : KDJKSMGSGWJ() {
    override fun setLayoutId(): Int {
        return R.layout.wsadwyz_fzzr_cjsaw
    }
    /**
     * Contacts starts unselected while camera and storage start selected, so a first tap on
     * continue takes the branch without contacts unless the user turns it on.
     */
    var contactIsSelect = false
    var carmeIsSelect = true
    var externalIsSelect = true
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.xujjwh).setOnClickListener { finish() }
        KDJKSMGSGZH.setPaddingSmart(this,findViewById(R.id.anoe))
        KDJKSMGSGZH.darkMode(this)
        // setView runs once before any listener is attached so the icons match the default flags;
        // each toggle below flips one flag and then redraws all three icons.
        setView()

        findViewById<AppCompatImageView>(R.id.qdlx).setOnClickListener {
            carmeIsSelect = !carmeIsSelect
            setView()
        }
        findViewById<AppCompatImageView>(R.id.wkni).setOnClickListener {
            externalIsSelect = !externalIsSelect
            setView()
        }
        findViewById<AppCompatImageView>(R.id.xhlphrx_dfpfu).setOnClickListener {
            contactIsSelect = !contactIsSelect
            setView()
        }
        KDJKSMGSGYX.doubleClick(findViewById<AppCompatTextView>(R.id.eyaken), object :KDJKSMGSGYX.OnEvent{
            override fun onEventClick() {
                // Camera and storage are required; contacts is optional
                if(!carmeIsSelect || !externalIsSelect){
                    // The toast asks the user to enable the required permissions, otherwise
                    // receiving cannot proceed; nothing is requested in this case.
                    KDJKSMGSGYK.showShort("请开启必须权限，否则接收无法进行")
                    return
                }
                // With contacts selected the checks nest as camera (code 1), storage (code 2),
                // contacts (code 4), and the next screen opens only from the innermost callback.
                if(contactIsSelect){
                    checkPermisssion(permissionCarme,1){
                        checkPermisssion(permissionExternal,2){
                            checkPermisssion(permissionContacts,4){
                                startActivity<KDJKSMGSGSZ>()
                                finish()
                            }
                        }
                    }
                }else{
                    // Without contacts, the KDJKSMGSGXB dialog is shown first, and the camera and
                    // storage chain starts only from its sure callback.
                    KDJKSMGSGXB(this@KDJKSMGSGTE).apply {
                        show()
                        setOnSelectButtonListener(object : KDJKSMGSGXB.OnSelectQuitListener {
                            override fun sure() {
                                checkPermisssion(permissionCarme,1){
                                    checkPermisssion(permissionExternal,2){
                                        startActivity<KDJKSMGSGSZ>()
                                        finish()
                                    }
                                }
                            }
                        })
                    }
                }
            }
        })
    }



    override fun initData() {}


    /**
     * The storage step can end in a result carrying manageExternalStorageRequestCode; this handler
     * continues from there, asking for contacts (code 4) only if contactIsSelect is set, then
     * opens KDJKSMGSGSZ and finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == manageExternalStorageRequestCode){
            checkManagePermisssionOnActivitResult {
                if(contactIsSelect){
                    checkPermisssion(permissionContacts,4){
                        startActivity<KDJKSMGSGSZ>()
                        finish()
                    }
                }else{
                    startActivity<KDJKSMGSGSZ>()
                    finish()
                }
            }
        }
    }

    /**
     * Each flag picks one of two images for its own view: aetkpfj_cjwl when set and
     * eatfmwq_jcmqkrq when cleared.
     */
    fun setView(){
        if(carmeIsSelect){
            findViewById<AppCompatImageView>(R.id.qdlx).setImageResource(R.mipmap.aetkpfj_cjwl)
        }else{
            findViewById<AppCompatImageView>(R.id.qdlx).setImageResource(R.mipmap.eatfmwq_jcmqkrq)
        }
        if(externalIsSelect){
            findViewById<AppCompatImageView>(R.id.wkni).setImageResource(R.mipmap.aetkpfj_cjwl)
        }else{
            findViewById<AppCompatImageView>(R.id.wkni).setImageResource(R.mipmap.eatfmwq_jcmqkrq)
        }
        if(contactIsSelect){
            findViewById<AppCompatImageView>(R.id.xhlphrx_dfpfu).setImageResource(R.mipmap.aetkpfj_cjwl)
        }else{
            findViewById<AppCompatImageView>(R.id.xhlphrx_dfpfu).setImageResource(R.mipmap.eatfmwq_jcmqkrq)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
