/*
 * Turns any object into JSON text, using a new Gson on each call.
 */
package com.jalmelia.sdsmgsg.uejaig

import com.google.gson.Gson

object KDJKSMGSGZT {
    fun objectToString(obj: Any): String = Gson().toJson(obj)
}
