// Stand-in for Anko's activity starter (not served here): extras from pairs, then startActivity.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    fun internalStartActivity(ctx: Context, activity: Class<*>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
        ctx.startActivity(intent)
    }
}
