/*
 * Shows a short toast through the shared context, which must be assigned before any call.
 */
package com.jalmelia.sdsmgsg.uejaig

import android.content.Context
import android.widget.Toast

object KDJKSMGSGYK {
    lateinit var context: Context

    fun showShort(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
