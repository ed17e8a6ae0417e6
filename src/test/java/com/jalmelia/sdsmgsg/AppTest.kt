/*
 * Robolectric tests that open the app's screens and check what they show, which screen they start
 * next, and what they send over sockets and write to files and contacts. Top-level helpers set up
 * a fake phone: a loopback Wi-Fi address, permissions, the all-files app op, files on external
 * storage, and a contacts provider that records inserts. Clicks go through tap(), which also
 * advances the main looper's clock past the click debounce. waitFor() keeps running the main
 * looper while it polls, so results posted from background threads are delivered. The socket tests
 * play the other phone from PHONE against the app's state port.
 */
package com.jalmelia.sdsmgsg

import android.Manifest.permission.*
import android.app.Activity
import android.app.AppOpsManager
import android.content.*
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.*
import android.provider.ContactsContract
import android.provider.Settings
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.bx.transmit.wuyou.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalmelia.sdsmgsg.moijdisgsg.KDJKSMGSGTF
import com.jalmelia.sdsmgsg.tskerskgsg.akjskeg.*
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.*
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.*
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.*
import com.jalmelia.sdsmgsg.tskerskgsg.ieuriej.KDJKSMGSGXV
import com.jalmelia.sdsmgsg.uejaig.*
import com.jalmelia.sdsmgsg.wamfnsmg.KDJKSMGSGXZ
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import java.io.*
import java.net.*
import java.time.Duration

/** The other phone, on loopback too; this phone's Wi-Fi address is 127.0.0.1. */
const val PHONE = "127.0.0.2"

/**
 * This is a getter, so each use returns the application of the test now running.
 */
val app get() = RuntimeEnvironment.getApplication()

/**
 * The app then reads the loopback address as its Wi-Fi address, and the send screen passes that
 * address on in its QR data.
 */
fun wifi() = shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(
    ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getLoopbackAddress()) })

fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

/**
 * Sets the all-files-access app op for this app's uid; mode 0 is MODE_ALLOWED and mode 2 is
 * MODE_ERRORED.
 */
fun storage(granted: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, if (granted) 0 else 2)

/**
 * Runs up to 200 rounds of 50 ms, about 10 seconds in all. Each round first runs the due
 * main-looper tasks, so callbacks from background threads land before check() runs.
 */
fun waitFor(check: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

/** A click, then the time in which a second click is dropped. */
fun View.tap() {
    performClick()
    // Advances the clock that SystemClock.elapsedRealtime follows by 800 ms. The next click then
    // has now - last equal to INTERVAL, which the >= test lets through.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KDJKSMGSGYX.INTERVAL))
}

fun Activity.tap(id: Int) = findViewById<View>(id).tap()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity
/**
 * Drains started intents until one names a class, skipping action-only ones such as permission
 * requests and settings pages. Skipped intents are consumed, and if none is left the result is
 * null.
 */
fun Activity.nextScreen() = generateSequence { next() }.firstOrNull { it.component != null }?.component?.className

/**
 * setup() takes the activity through create, start and resume and makes it visible; every extra
 * must be Serializable.
 */
inline fun <reified T : Activity> open(vararg extras: Pair<String, Serializable>): T {
    val intent = Intent(app, T::class.java)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/**
 * The text defaults to the path, so each file's content differs. Parent folders are created first,
 * and the File is returned so callers can use its name, path and length.
 */
fun file(path: String, text: String = path) =
    File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeText(text) }

/**
 * This RecyclerView is a scroll view whose only child is the column of rows, so child 0 holds one
 * view per adapter item.
 */
fun rows(list: View) = ((list as ViewGroup).getChildAt(0) as ViewGroup).let { List(it.childCount, it::getChildAt) }

/** The phone's contacts: rows to read; what is written is kept. */
class Contacts(private vararg val rows: Pair<String, String>) : ContentProvider() {
    /**
     * Holds the data1 value of each insert, in the order the inserts arrive.
     */
    val written = mutableListOf<String>()
    override fun onCreate() = true
    /**
     * Every query returns all rows, whatever the selection; each pair fills the first two
     * projected columns.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(p).apply { rows.forEach { addRow(arrayOf(it.first, it.second)) } }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        values?.getAsString("data1")?.let { written.add(it) }
        // Every insert answers with id 1.
        return ContentUris.withAppendedId(uri, 1)
    }
    override fun getType(uri: Uri) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * Registered under the contacts authority, so the app's contact queries and inserts reach this
 * provider.
 */
fun contacts(vararg rows: Pair<String, String>) =
    Contacts(*rows).also { ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, it) }

/** The start: the launcher shows the home screen, drawn into target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun start() {
        val home = open<KDJKSMGSGTA>()
        assertEquals("发送", home.text(R.id.yqds_jhha))
        assertEquals(0, home.findViewById<ViewGroup>(R.id.ongud).childCount)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        // 720 or (1 shl 30) is a MeasureSpec of exactly 720 pixels, since MeasureSpec.EXACTLY is 1
        // shl 30. Measuring and laying out by hand sizes the views; NATIVE graphics mode then
        // really paints the bitmap.
        home.window.decorView.apply { measure(720 or (1 shl 30), 1280 or (1 shl 30)); layout(0, 0, 720, 1280) }.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun doubleClickDropsASecondClickWithinItsInterval() {
        var clicks = 0
        val view = View(app)
        KDJKSMGSGYX.doubleClick(view, object : KDJKSMGSGYX.OnEvent {
            override fun onEventClick() { clicks++ }
        })
        // Worked example: last starts at -800, so the first click passes (now + 800 >= 800). tap
        // then advances 800 ms, so the second click has now - last = 800 and passes. The third
        // click comes at the same clock time, gives 0 and is dropped.
        view.tap()
        view.performClick()
        view.performClick()
        assertEquals(2, clicks)
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Each call opens a new home screen and taps one view; the storage mode and permissions set
     * earlier in the test still apply.
     */
    private fun home(click: Int) = open<KDJKSMGSGTA>().apply { tap(click) }

    /** The user grants what the screen asked for last. */
    private fun Activity.allow(vararg permissions: String) = shadowOf(this).receiveResult(
        generateSequence { next() }.first { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }, 0, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size)))

    @Test
    fun sendAndReceiveGoByPermissions() {
        // With all-files access denied, send leads to the system page for granting it, while
        // receive still opens KDJKSMGSGTE.
        storage(false)
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, home(R.id.yqds_jhha).next()!!.action)
        assertEquals(KDJKSMGSGTE::class.java.name, home(R.id.woun).nextScreen())
        // Once access is allowed, send opens KDJKSMGSGSS.
        storage(true)
        assertEquals(KDJKSMGSGSS::class.java.name, home(R.id.yqds_jhha).nextScreen())
        // With CAMERA granted as well, receive skips KDJKSMGSGTE and opens KDJKSMGSGSZ directly.
        grant(CAMERA)
        assertEquals(KDJKSMGSGSZ::class.java.name, home(R.id.woun).nextScreen())
    }

    @Test
    fun moreAndRecordPages() {
        assertEquals(KDJKSMGSGTF::class.java.name, home(R.id.pqksx_slczw).nextScreen())
        assertTrue(open<KDJKSMGSGTF>().apply { tap(R.id.xujjwh) }.isFinishing)
        // The intent started by the record link is built into the web screen by hand, so the
        // WebView's loaded URL can be read from its shadow.
        val web = Robolectric.buildActivity(KDJKSMGSGXZ::class.java, home(R.id.lehonc_ovcgcwd).next()).setup().get()
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(web.findViewById<WebView>(R.id.vmqt_hlcen)).lastLoadedUrl)
    }

    @Test
    fun cameraIsRequiredAndWithoutContactsTheDialogGoesOn() {
        val screen = open<KDJKSMGSGTE>()
        val camera = screen.findViewById<ImageView>(R.id.qdlx)
        // The camera toggle starts on. One click shows eatfmwq_jcmqkrq, and the confirm button
        // eyaken is then refused with a toast.
        camera.performClick()
        assertEquals(R.mipmap.eatfmwq_jcmqkrq, shadowOf(camera.drawable).createdFromResId)
        screen.tap(R.id.eyaken)
        assertEquals("请开启必须权限，否则接收无法进行", ShadowToast.getTextOfLatestToast())
        // A second click brings back aetkpfj_cjwl, the same image a chosen document row shows in
        // the picker test.
        camera.performClick()
        assertEquals(R.mipmap.aetkpfj_cjwl, shadowOf(camera.drawable).createdFromResId)
        screen.tap(R.id.eyaken)
        // With camera on and contacts off, confirming requests nothing yet and opens a dialog. The
        // dialog's own eyaken view then makes the request, with request code 1.
        assertNull(shadowOf(screen).lastRequestedPermission)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.eyaken).performClick()
        assertEquals(1, shadowOf(screen).lastRequestedPermission.requestCode)
    }

    @Test
    fun withContactsAsksCameraStorageContactsInTurn() {
        storage(false)
        val screen = open<KDJKSMGSGTE>()
        // Turns the contacts option on, so confirming asks for camera, then storage, then
        // contacts, one after another.
        screen.findViewById<ImageView>(R.id.xhlphrx_dfpfu).performClick()
        screen.tap(R.id.eyaken)
        assertEquals(CAMERA, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())
        // allow answers the first queued permission-request intent with every result 0, which is
        // PERMISSION_GRANTED.
        screen.allow(CAMERA)
        // After the camera grant, the screen opens the storage settings page; that page's intent
        // is answered with RESULT_OK once access is allowed.
        val settings = screen.next()!!
        storage(true)
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, Intent())
        // The contacts request then goes out with code 4. Granting it moves on to KDJKSMGSGSZ and
        // finishes this screen.
        assertEquals(4, shadowOf(screen).lastRequestedPermission.requestCode)
        screen.allow(READ_CONTACTS, WRITE_CONTACTS)
        assertEquals(KDJKSMGSGSZ::class.java.name, screen.nextScreen())
        assertTrue(screen.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    /** The picker that a row opens, once it has scanned the phone. */
    private fun Activity.pick(row: Int) = apply { tap(row) }.next()!!.let {
        Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
    }.apply { waitFor { findViewById<View>(R.id.dmzo).isShown } }

    @Test
    fun pickersHandTheirChoiceToTheSendScreen() {
        wifi()
        val send = open<KDJKSMGSGSS>()
        // Before any file exists, the documents list has a single row, the empty view.
        assertEquals("暂无文档", (rows(send.pick(R.id.nfoy_gkwu).findViewById(R.id.ovkslg_izykx))[0] as TextView).text)
        // Only a.pdf and b.txt end up as documents; s.mp3 goes to the audio list, as the last two
        // asserts check.
        file("Documents/a.pdf")
        file("b.txt")
        file("Music/s.mp3")
        val documents = send.pick(R.id.nfoy_gkwu)
        val list = documents.findViewById<View>(R.id.ovkslg_izykx)
        // Each row click chooses an item: one chosen shows 1个, and with both chosen the select-all
        // button reads 取消全选.
        rows(list)[0].performClick()
        assertEquals(R.mipmap.aetkpfj_cjwl, shadowOf(rows(list)[0].findViewById<ImageView>(R.id.eqzs_brvya).drawable).createdFromResId)
        assertEquals("1个", documents.text(R.id.jdhg))
        rows(list)[1].performClick()
        assertEquals("取消全选", documents.text(R.id.fogh_bkwyt))
        // Tapping select-all then clears every choice and disables the confirm button; tapping it
        // again chooses both.
        documents.tap(R.id.fogh_bkwyt)
        assertFalse(documents.findViewById<View>(R.id.pudsorm_svyrwpb).isEnabled)
        documents.tap(R.id.fogh_bkwyt)
        documents.tap(R.id.pudsorm_svyrwpb)
        // The send screen's row shows the count after two spaces, and reopening the picker keeps
        // the two choices.
        assertEquals("文档  2个", send.text(R.id.nfoy_gkwu))
        assertEquals("2个", send.pick(R.id.nfoy_gkwu).text(R.id.jdhg))
        send.pick(R.id.bvcq_lzai).apply { tap(R.id.fogh_bkwyt) }.tap(R.id.pudsorm_svyrwpb)
        assertEquals("1个", send.pick(R.id.bvcq_lzai).text(R.id.jdhg))
        send.tap(R.id.pudsorm_svyrwpb)
        // The send button starts a screen whose erCodeBean carries the loopback address that
        // wifi() set.
        assertEquals("127.0.0.1", (send.next()!!.getSerializableExtra("erCodeBean") as KDJKSMGSGWX).ip)
        assertEquals(listOf("a.pdf", "b.txt"), KDJKSMGSGXV.getDocumentsList().map { it.name })
        assertEquals(listOf("s.mp3"), KDJKSMGSGXV.getAudioList().map { it.name })
    }

    @Test
    fun contactsGoByIndexLetterAndTheBarJumps() {
        contacts("张三" to "1", "Bob" to "2", "李四" to "3", "007" to "4", "amy" to "5")
        val picker = open<KDJKSMGSGSX>("selectList" to arrayListOf(KDJKSMGSGWU("Bob", "2")))
        val adapter = picker.findViewById<RecyclerView>(R.id.vhcptnx_qyjfs).adapter as KDJKSMGSGWP
        // Names are ordered by index letter regardless of case, and 007 is placed last under #.
        // getLetterPosition gives 2 for L and 4 for #, and -1 for C, which no name has.
        assertEquals(listOf("amy", "Bob", "李四", "张三", "007"), adapter.data.map { it.name })
        assertEquals(listOf(2, 4, -1), listOf("L", "#", "C").map(adapter::getLetterPosition))
        // Bob arrives already chosen through the selectList extra, so the count starts at 1个.
        assertEquals("1个", picker.text(R.id.jdhg))
        val bar = picker.findViewById<View>(R.id.czlvxpj_ohvdvo)
        // A touch at 25.5/27 of the bar's height lands in the middle of slot 25 of 27, counting
        // from 0, and the bar shows Z for that slot.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, bar.height * 25.5f / 27, 0))
        assertEquals("Z", picker.text(R.id.pcgeu))
    }
}

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    /**
     * Plays the other phone: a server bound to PHONE on the app's state port. reuseAddress lets
     * each test rebind the port right after the previous one closed it. soTimeout makes accept
     * throw after 10 seconds instead of hanging.
     */
    private val phone = ServerSocket().apply {
        reuseAddress = true
        soTimeout = 10000
        bind(InetSocketAddress(PHONE, KDJKSMGSGXV.STATE_PORT))
    }

    @After
    fun hangUp() = phone.close()

    /**
     * Accepts one connection from the app and returns its first byte, the state the app sent.
     */
    private fun received() = phone.accept().use { it.getInputStream().read() }

    /**
     * A refused connection counts as a failure, so waitFor retries until the app's server is
     * listening.
     */
    private fun send(state: Int) = waitFor {
        runCatching {
            Socket().use {
                // Binding the local end to PHONE makes the app see the sender as PHONE.
                it.bind(InetSocketAddress(PHONE, 0))
                it.connect(InetSocketAddress("127.0.0.1", KDJKSMGSGXV.STATE_PORT))
                it.getOutputStream().write(state)
            }
        }.isSuccess
    }

    private fun ImageView.read(): String {
        // Reads the top-left 200 by 200 pixels, so the bitmap must be at least that size, and
        // decodes them as a QR code.
        val pixels = IntArray(200 * 200).also { (drawable as BitmapDrawable).bitmap.getPixels(it, 0, 200, 0, 0, 200, 200) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels)))).text
    }

    @Test
    fun qrCodeAndHandShakeOfTheSendingPhone() {
        wifi()
        val bean = KDJKSMGSGWX("127.0.0.1")
        val screen = open<KDJKSMGSGSY>("erCodeBean" to bean)
        assertEquals(KDJKSMGSGZT.objectToString(bean), screen.findViewById<ImageView>(R.id.mqzlfv).read())
        screen.tap(R.id.wwjvoth_apucrn)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.mqzlfv).read().endsWith(".apk"))
        // The handshake as the other phone sees it: it sends 1, and the screen stores its address
        // as receiveIp. After 1.5 seconds of main-looper time the screen replies 2. A final 3
        // makes the screen finish and start the next one with isSend true and that address.
        send(1)
        waitFor { screen.receiveIp == PHONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(2, received())
        send(3)
        waitFor { screen.isFinishing }
        assertEquals(PHONE, screen.next()!!.apply { assertTrue(getBooleanExtra("isSend", false)) }.getStringExtra("receiveIp"))
    }

    @Test
    fun scanConnectsTheReceivingPhone() {
        wifi()
        val screen = open<KDJKSMGSGSZ>()
        // Hands the scanner the same JSON a sending screen encodes, naming PHONE as the address.
        screen.findViewById<ZXingView>(R.id.hwlp_qmtez).delegate!!.onScanQRCodeSuccess(KDJKSMGSGZT.objectToString(KDJKSMGSGWX(PHONE)))
        // The scanning side opens the handshake with 1. After the other phone answers 2, it
        // finishes with isSend false.
        assertEquals(1, received())
        send(2)
        waitFor { screen.isFinishing }
        assertFalse(screen.next()!!.getBooleanExtra("isSend", true))
    }

    /**
     * Joins each row's two texts with a space, giving text such as 文档 2个.
     */
    private fun counts(screen: Activity) = rows(screen.findViewById(R.id.ovkslg_izykx)).map { row ->
        listOf(R.id.djrpsi_pjou, R.id.esztwpu_sbiq).joinToString(" ") { row.findViewById<TextView>(it).text }
    }

    @Test
    fun itemsGoAcrossAndRowsCountUp() {
        wifi()
        grant(READ_CONTACTS, WRITE_CONTACTS)
        val phoneBook = contacts()
        // b.txt holds 20000 characters, so the copy is checked on more than a few bytes.
        val files = listOf(file("Documents/a.pdf", "alpha"), file("b.txt", "beta".repeat(5000)), file("Music/s.mp3"))
        // Selects two documents with their real lengths, one mp3 given length 0, and two contacts
        // for sending.
        KDJKSMGSGXV.setSelectList(files.take(2).map { KDJKSMGSGXG(it.name, it.path, it.length()) },
            listOf(KDJKSMGSGXP("s.mp3", files[2].path, 0)), listOf(KDJKSMGSGWU("张三", "123"), KDJKSMGSGWU("Bob", "456")))
        // The receiving screen, holding PHONE in its bean, sends 3 to the other phone before the
        // sending screen is opened.
        val receiver = open<KDJKSMGSGTB>("isSend" to false, "erCodeBean" to KDJKSMGSGWX(PHONE))
        assertEquals(3, received())
        // The sender's receiveIp is the loopback address, so both ends of the transfer run in this
        // one process.
        val sender = open<KDJKSMGSGTB>("isSend" to true, "erCodeBean" to KDJKSMGSGWX(), "receiveIp" to "127.0.0.1")
        val rows = listOf("文档 2个", "音乐 1个", "通讯录 2个")
        // Copies land in the public Downloads folder under their own names. Each contact's name,
        // then its number, arrives as the data1 of a separate insert.
        waitFor { counts(receiver) == rows && counts(sender) == rows }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        files.forEach { assertEquals(it.readText(), File(downloads, it.name).readText()) }
        assertEquals(listOf("张三", "123", "Bob", "456"), phoneBook.written)
    }

    @Test
    fun transferRowRules() {
        // Built on its own with a bare RecyclerView. Assigning the adapter property builds the
        // rows at once, and setNewInstance rebuilds them.
        val adapter = KDJKSMGSGWR(app)
        val list = RecyclerView(app, null).apply { this.adapter = adapter }
        adapter.setNewInstance(mutableListOf(KDJKSMGSGWT(1, 3, 5), KDJKSMGSGWT(6, 1, 2)))
        val text = { rows(list).map { it.findViewById<TextView>(R.id.esztwpu_sbiq).text } }
        // Without contacts permission, the second row shows the failure text and hides qocxmoz,
        // which the first row shows.
        assertEquals(listOf("3张", "未开启权限，导入失败"), text())
        assertEquals(listOf(View.VISIBLE, View.GONE), rows(list).map { it.findViewById<View>(R.id.qocxmoz).visibility })
        grant(READ_CONTACTS, WRITE_CONTACTS)
        // After the grant, addContactFinish leaves the second row reading 2个.
        adapter.addContactFinish()
        assertEquals(listOf("3张", "2个"), text())
    }
}
