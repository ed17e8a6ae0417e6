package com.jalmelia.sdsmgsg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGTA
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the launcher shows the home screen, drawn into target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun start() {
        val home = Robolectric.setupActivity(KDJKSMGSGTA::class.java)
        assertEquals("发送", home.findViewById<TextView>(R.id.yqds_jhha).text)
        assertEquals("接收", home.findViewById<TextView>(R.id.woun).text)
        assertEquals(0, home.findViewById<ViewGroup>(R.id.ongud).childCount)
        val screen = home.window.decorView
        screen.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY))
        screen.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun doubleClickDropsASecondClickWithinItsInterval() {
        var clicks = 0
        val view = View(app)
        KDJKSMGSGYX.doubleClick(view, object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() {
                clicks++
            }
        })
        view.tap()
        assertEquals(1, clicks)
        view.performClick()
        view.performClick()
        assertEquals(2, clicks)
    }
}
