// Stand-in for Anko's activity starter (not served here): extras from pairs, then startActivity.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    fun internalStartActivity(ctx: Context, activity: Class<*>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            when (value) {
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type")
            }
        }
        ctx.startActivity(intent)
    }
}
