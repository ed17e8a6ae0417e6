// Stand-in for the ad service (not rebuilt here): no ad; the interstitial closes at once.
package com.exanfms.adakeksfg

import android.app.Activity
import android.view.ViewGroup

fun loadNative(activity: Activity, container: ViewGroup) {}

fun Activity.loadInter(block: () -> Unit) = block()
