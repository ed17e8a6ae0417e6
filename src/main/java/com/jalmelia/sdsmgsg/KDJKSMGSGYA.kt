/*
 * Application that hands itself as the context to KDJKSMGSGYI and KDJKSMGSGYK before any screen
 * starts.
 */
package com.jalmelia.sdsmgsg

import android.app.Application

import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYI
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYK

class KDJKSMGSGYA : Application() {
    override fun onCreate() {
        super.onCreate()
        KDJKSMGSGYI.context = this
        KDJKSMGSGYK.context = this
    }
}
