// Stand-in for the ad service (not rebuilt here): no ad is shown, the native slot stays empty and
// the interstitial closes at once, so what waits on it runs.
package com.exanfms.adakeksfg

import android.app.Activity
import android.view.ViewGroup

fun loadNative(activity: Activity, container: ViewGroup) {}

fun Activity.loadInter(block: () -> Unit) = block()
