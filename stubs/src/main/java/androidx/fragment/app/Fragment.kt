// Stand-in for androidx.fragment's Fragment (not served here): the framework one with require….
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.view.View

open class Fragment : android.app.Fragment() {
    fun requireView(): View = checkNotNull(view)
    fun requireActivity(): Activity = checkNotNull(activity)
    fun requireContext(): Context = checkNotNull(context)
}
