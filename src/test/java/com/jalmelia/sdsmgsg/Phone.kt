package com.jalmelia.sdsmgsg

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.Process
import android.view.View
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.io.Serializable
import java.net.InetAddress
import java.time.Duration

/** The other phone of a test lives on this machine's loopback too, under its own address. */
const val PHONE = "127.0.0.2"

val app get() = RuntimeEnvironment.getApplication()

/** This phone's Wi-Fi address: 127.0.0.1. */
fun wifi() {
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress())
    shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
}

fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

fun storage(granted: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName,
    if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
)

fun waitFor(check: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

/** A click, then the time in which a second click would be dropped. */
fun View.tap() {
    performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KDJKSMGSGYX.INTERVAL))
}

fun Activity.tap(id: Int) = findViewById<View>(id).tap()

fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

inline fun <reified T : Activity> open(vararg extras: Pair<String, Serializable>): T {
    val intent = Intent(app, T::class.java)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}
