/*
 * Lets a screen draw under the status bar. darkMode makes the bar transparent and lays content out
 * beneath it. setPaddingSmart then moves a view down by the bar's height.
 */
package com.jalmelia.sdsmgsg.uejaig

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Content drawn under a transparent status bar, kept clear of it by padding. */
object KDJKSMGSGZH {
    /**
     * Adds to the current top padding, so calling this twice on one view moves it down twice.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // If status_bar_height is missing, the id is 0 and nothing is added.
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity, dark: Boolean = false) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            // dark = true asks for dark status-bar icons, suited to a light background.
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
