/*
 * Stores a boolean under a key in the private "config" preferences; context must be assigned
 * first.
 */
package com.jalmelia.sdsmgsg.uejaig

import android.content.Context

object KDJKSMGSGYI {
    lateinit var context: Context

    fun set(key: String, value: Boolean) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
