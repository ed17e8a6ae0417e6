// Stand-in for Anko's startActivity<T>() (not served here): extras from pairs, then startActivity.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Any> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).apply { params.forEach { putExtra(it.first, it.second as Serializable?) } })
