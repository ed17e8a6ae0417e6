package com.jalmelia.sdsmgsg

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.bx.transmit.wuyou.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalmelia.sdsmgsg.moijdisgsg.KDJKSMGSGTF
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSS
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSU
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSW
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSX
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSY
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGSZ
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGTA
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGTB
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.KDJKSMGSGTE
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWT
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWW
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWX
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.KDJKSMGSGWP
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.KDJKSMGSGWR
import com.jalmelia.sdsmgsg.tskerskgsg.ieuriej.KDJKSMGSGXV
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYX
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZT
import com.jalmelia.sdsmgsg.wamfnsmg.KDJKSMGSGXZ
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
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

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun Activity.nextScreen() = next()?.component?.className

    private fun home(click: Int) = open<KDJKSMGSGTA>().apply { tap(click) }

    @Test
    fun sendOpensOnlyWithStorage() {
        storage(false)
        home(R.id.yqds_jhha).apply {
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next()!!.action)
            assertNull(next())
        }
        storage(true)
        assertEquals(KDJKSMGSGSS::class.java.name, home(R.id.yqds_jhha).nextScreen())
    }

    @Test
    fun receiveNeedsCameraAndStorage() {
        storage(true)
        assertEquals(KDJKSMGSGTE::class.java.name, home(R.id.woun).nextScreen())
        grant(CAMERA)
        assertEquals(KDJKSMGSGSZ::class.java.name, home(R.id.woun).nextScreen())
    }

    @Test
    fun moreAndRecordPages() {
        assertEquals(KDJKSMGSGTF::class.java.name, home(R.id.pqksx_slczw).nextScreen())
        assertTrue(open<KDJKSMGSGTF>().apply { tap(R.id.xujjwh) }.isFinishing)
        val page = home(R.id.lehonc_ovcgcwd).next()!!
        val web = open<KDJKSMGSGXZ>("url" to page.getStringExtra("url")!!, "title" to page.getStringExtra("title")!!)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(web.findViewById<WebView>(R.id.vmqt_hlcen)).lastLoadedUrl)
    }

    @Test
    fun permissionRowsToggleAndRequiredOnes() {
        val screen = open<KDJKSMGSGTE>()
        val camera = screen.findViewById<ImageView>(R.id.qdlx)
        assertEquals(R.mipmap.aetkpfj_cjwl, shadowOf(camera.drawable).createdFromResId)
        camera.performClick()
        assertEquals(R.mipmap.eatfmwq_jcmqkrq, shadowOf(camera.drawable).createdFromResId)
        screen.tap(R.id.eyaken)
        assertEquals("请开启必须权限，否则接收无法进行", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    /** The user grants what the screen asked for last. */
    private fun Activity.allow(vararg permissions: String) {
        grant(*permissions)
        val request = generateSequence { next() }.first { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size)))
    }

    @Test
    fun withContactsAsksCameraStorageContactsInTurn() {
        storage(false)
        val screen = open<KDJKSMGSGTE>()
        screen.findViewById<ImageView>(R.id.xhlphrx_dfpfu).performClick()
        screen.tap(R.id.eyaken)
        assertEquals(listOf(CAMERA), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        screen.allow(CAMERA)
        val settings = screen.next()!!
        storage(true)
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, Intent())
        assertEquals(4, shadowOf(screen).lastRequestedPermission.requestCode)
        screen.allow(READ_CONTACTS, WRITE_CONTACTS)
        assertEquals(KDJKSMGSGSZ::class.java.name, screen.nextScreen())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutContactsTheDialogGoesOn() {
        val screen = open<KDJKSMGSGTE>()
        screen.tap(R.id.eyaken)
        assertNull(shadowOf(screen).lastRequestedPermission)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.eyaken).performClick()
        assertEquals(1, shadowOf(screen).lastRequestedPermission.requestCode)
    }
}

fun file(path: String, text: String = path) =
    File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeText(text) }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The rows that a list shows. */
fun rows(list: View) = ((list as ViewGroup).getChildAt(0) as ViewGroup).let { rows -> List(rows.childCount) { rows.getChildAt(it) } }

/** The phone's contacts: these rows to read; what is written is kept. */
class Contacts(private vararg val rows: Pair<String, String>) : ContentProvider() {
    val written = mutableListOf<String>()
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(p).apply { rows.forEach { addRow(arrayOf(it.first, it.second)) } }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        values?.getAsString("data1")?.let { written.add(it) }
        return ContentUris.withAppendedId(uri, 1)
    }
    override fun getType(uri: Uri) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

fun contacts(vararg rows: Pair<String, String>) =
    Contacts(*rows).also { ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, it) }

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    private var event: KDJKSMGSGWW? = null

    @Subscribe
    fun on(event: KDJKSMGSGWW) {
        this.event = event
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    private fun Activity.scanned() = apply { waitFor { findViewById<View>(R.id.dmzo).visibility == View.VISIBLE } }

    @Test
    fun sendScreenTakesThePickersChoiceAndSends() {
        wifi()
        val send = open<KDJKSMGSGSS>()
        send.tap(R.id.nfoy_gkwu)
        val picker = send.next()!!
        assertEquals(KDJKSMGSGSU::class.java.name, picker.component!!.className)
        assertEquals(listOf<Any>(), picker.getSerializableExtra("selectList"))
        val document = KDJKSMGSGXG("a.pdf", "/a.pdf", 1)
        EventBus.getDefault().post(KDJKSMGSGWW(3, selectDocuments = mutableListOf(document)))
        assertEquals("文档  1个", send.text(R.id.nfoy_gkwu))
        send.tap(R.id.pudsorm_svyrwpb)
        assertEquals("127.0.0.1", (send.next()!!.getSerializableExtra("erCodeBean") as KDJKSMGSGWX).ip)
        assertEquals(listOf(document), KDJKSMGSGXV.getDocumentsList())
    }

    @Test
    fun documentsAreMarkedSelectedAllAndHandedBack() {
        val a = file("Documents/a.pdf")
        file("b.txt")
        file("Music/s.mp3")
        val picker = open<KDJKSMGSGSU>("selectList" to arrayListOf(KDJKSMGSGXG("a.pdf", a.path, a.length()))).scanned()
        val list = picker.findViewById<View>(R.id.ovkslg_izykx)
        val mark = rows(list)[0].findViewById<ImageView>(R.id.eqzs_brvya)
        assertEquals(R.mipmap.aetkpfj_cjwl, shadowOf(mark.drawable).createdFromResId)
        assertEquals("1个", picker.text(R.id.jdhg))
        rows(list)[1].performClick()
        assertEquals("取消全选", picker.text(R.id.fogh_bkwyt))
        picker.tap(R.id.fogh_bkwyt)
        assertEquals("0个", picker.text(R.id.jdhg))
        assertFalse(picker.findViewById<View>(R.id.pudsorm_svyrwpb).isEnabled)
        picker.tap(R.id.fogh_bkwyt)
        picker.tap(R.id.pudsorm_svyrwpb)
        assertEquals(listOf("a.pdf", "b.txt"), event!!.selectDocuments!!.map { it.name })
    }

    @Test
    fun anEmptyPhoneShowsTheEmptyView() {
        val picker = open<KDJKSMGSGSU>("selectList" to arrayListOf<KDJKSMGSGXG>()).scanned()
        assertEquals("暂无文档", (rows(picker.findViewById(R.id.ovkslg_izykx))[0] as TextView).text)
    }

    @Test
    fun musicIsMarkedByPathAndHandedBack() {
        val song = file("Music/s.mp3")
        file("t.ogg")
        val picker = open<KDJKSMGSGSW>("selectList" to arrayListOf(KDJKSMGSGXP("s.mp3", song.path, 0))).scanned()
        assertEquals("1个", picker.text(R.id.jdhg))
        picker.tap(R.id.pudsorm_svyrwpb)
        assertEquals(listOf(song.path), event!!.selectMusic!!.map { it.path })
    }

    @Test
    fun contactsGoByIndexLetterAndTheBarJumps() {
        contacts("张三" to "1", "Bob" to "2", "李四" to "3", "007" to "4", "amy" to "5")
        val picker = open<KDJKSMGSGSX>("selectList" to arrayListOf(KDJKSMGSGWU("Bob", "2")))
        val adapter = picker.findViewById<RecyclerView>(R.id.vhcptnx_qyjfs).adapter as KDJKSMGSGWP
        assertEquals(listOf("amy", "Bob", "李四", "张三", "007"), adapter.data.map { it.name })
        assertEquals(listOf(2, 4, -1), listOf("L", "#", "C").map { adapter.getLetterPosition(it) })
        assertEquals("1个", picker.text(R.id.jdhg))
        val bar = picker.findViewById<View>(R.id.czlvxpj_ohvdvo)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, bar.height * 25.5f / 27, 0))
        assertEquals("Z", picker.text(R.id.pcgeu))
    }
}

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val phone = ServerSocket().apply {
        reuseAddress = true
        soTimeout = 10000
        bind(InetSocketAddress(PHONE, KDJKSMGSGXV.STATE_PORT))
    }

    @After
    fun hangUp() = phone.close()

    /** The state that the app sent to the other phone. */
    private fun received() = phone.accept().use { it.getInputStream().read() }

    /** The other phone sends state, once the app listens. */
    private fun send(state: Int) = waitFor {
        try {
            Socket().use {
                it.bind(InetSocketAddress(PHONE, 0))
                it.connect(InetSocketAddress("127.0.0.1", KDJKSMGSGXV.STATE_PORT))
                it.getOutputStream().write(state)
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    @Test
    fun qrCodeAndHandShakeOfTheSendingPhone() {
        wifi()
        val bean = KDJKSMGSGWX("127.0.0.1")
        val screen = open<KDJKSMGSGSY>("erCodeBean" to bean)
        val qr = (screen.findViewById<ImageView>(R.id.mqzlfv).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(200 * 200).also { qr.getPixels(it, 0, 200, 0, 0, 200, 200) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels)))).text
        assertEquals(KDJKSMGSGZT.objectToString(bean), text)
        send(1)
        waitFor { screen.receiveIp == PHONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(2, received())
        send(3)
        waitFor { screen.isFinishing }
        val transfer = screen.next()!!
        assertTrue(transfer.getBooleanExtra("isSend", false))
        assertEquals(PHONE, transfer.getStringExtra("receiveIp"))
    }

    @Test
    fun scanConnectsTheReceivingPhone() {
        wifi()
        val screen = open<KDJKSMGSGSZ>()
        val scanner = screen.findViewById<ZXingView>(R.id.hwlp_qmtez)
        scanner.delegate!!.onScanQRCodeSuccess(KDJKSMGSGZT.objectToString(KDJKSMGSGWX(PHONE)))
        assertEquals(1, received())
        send(2)
        waitFor { screen.isFinishing }
        assertFalse(screen.next()!!.getBooleanExtra("isSend", true))
    }

    private fun counts(screen: Activity) = rows(screen.findViewById(R.id.ovkslg_izykx)).map {
        "${(it.findViewById<TextView>(R.id.djrpsi_pjou)).text} ${(it.findViewById<TextView>(R.id.esztwpu_sbiq)).text}"
    }

    @Test
    fun itemsGoAcrossAndRowsCountUp() {
        wifi()
        grant(READ_CONTACTS, WRITE_CONTACTS)
        val phoneBook = contacts()
        val files = listOf(file("Documents/a.pdf", "alpha"), file("b.txt", "beta".repeat(5000)), file("Music/s.mp3"))
        KDJKSMGSGXV.setSelectList(files.take(2).map { KDJKSMGSGXG(it.name, it.path, it.length()) },
            listOf(KDJKSMGSGXP("s.mp3", files[2].path, 0)), listOf(KDJKSMGSGWU("张三", "123"), KDJKSMGSGWU("Bob", "456")))
        val receiver = open<KDJKSMGSGTB>("isSend" to false, "erCodeBean" to KDJKSMGSGWX(PHONE))
        assertEquals(3, received())
        val sender = open<KDJKSMGSGTB>("isSend" to true, "erCodeBean" to KDJKSMGSGWX(), "receiveIp" to "127.0.0.1")
        val rows = listOf("文档 2个", "音乐 1个", "通讯录 2个")
        waitFor { counts(receiver) == rows && counts(sender) == rows }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        files.forEach { assertEquals(it.readText(), File(downloads, it.name).readText()) }
        assertEquals(listOf("张三", "123", "Bob", "456"), phoneBook.written)
    }

    @Test
    fun transferRowRules() {
        val adapter = KDJKSMGSGWR(app)
        val list = RecyclerView(app, null).apply { this.adapter = adapter }
        adapter.setNewInstance(mutableListOf(KDJKSMGSGWT(1, 3, 5), KDJKSMGSGWT(6, 1, 2)))
        val text = { row: Int -> rows(list)[row].findViewById<TextView>(R.id.esztwpu_sbiq).text }
        assertEquals("3张", text(0))
        assertEquals("未开启权限，导入失败", text(1))
        assertEquals(listOf(View.VISIBLE, View.GONE), rows(list).map { it.findViewById<View>(R.id.qocxmoz).visibility })
        grant(READ_CONTACTS, WRITE_CONTACTS)
        adapter.addContactFinish()
        assertEquals("2个", text(1))
    }
}
