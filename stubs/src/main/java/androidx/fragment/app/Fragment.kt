// Stand-in for androidx.fragment's Fragment (not served here): the framework Fragment with the
// require… accessors.
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.view.View

open class Fragment : android.app.Fragment() {
    fun requireView(): View = view ?: throw IllegalStateException("Fragment has no view")
    fun requireActivity(): Activity = activity ?: throw IllegalStateException("Fragment not attached")
    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment not attached")
}
