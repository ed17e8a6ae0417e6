/*
 * Transfer screen for both sides; the "isSend" extra picks sending to "receiveIp" or receiving
 * from the IP in "erCodeBean". On the data port the sender writes the row count and a (type,
 * total) pair per row. Then, for each item, it writes the type and a UTF name, followed either by
 * a long length and the file bytes, or, for type 6 contacts, a UTF number. The receiver binds the
 * port, signals state 3 to the sender, accepts one connection, saves files to Downloads and
 * imports contacts when allowed. Both sides run on a worker thread through transmit and advance
 * each row's progress on the UI thread through addProgress.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.akjskeg

import android.content.ContentProviderOperation
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bx.transmit.wuyou.R
import com.exanfms.adakeksfg.checkContactPermission
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWT
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWX
import com.jalmelia.sdsmgsg.tskerskgsg.dlapope.KDJKSMGSGWR
import com.jalmelia.sdsmgsg.tskerskgsg.ieuriej.KDJKSMGSGXV
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYK
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGZH

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** 传输界面. Sent: the rows (type, count), then per item type, name, and a file's size and bytes or a number. */
class KDJKSMGSGTB : KDJKSMGSGWJ() {
    /**
     * The adapter's own data list; it is changed only on the UI thread, before the worker starts
     * in send and through runOnUiThread in receive.
     */
    private val rows = mutableListOf<KDJKSMGSGWT>()
    private val mAdapter = KDJKSMGSGWR(this)
    /**
     * Kept so onDestroy can close the socket and end a waiting accept().
     */
    private var server: ServerSocket? = null

    override fun setLayoutId() = R.layout.olsq_vefkx

    override fun initView(savedInstanceState: Bundle?) {
        KDJKSMGSGZH.setPaddingSmart(this, findViewById(R.id.anoe))
        findViewById<View>(R.id.xujjwh).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.ovkslg_izykx).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ovkslg_izykx).adapter = mAdapter
        // Hands rows itself to the adapter, so later adds show up after notifyDataSetChanged.
        mAdapter.setNewInstance(rows)
    }

    override fun initData() {
        val isSend = intent.getBooleanExtra("isSend", false)
        findViewById<TextView>(R.id.agamcd_vrckpt).text = if (isSend) "发送" else "接收"
        // A missing "receiveIp" becomes "".
        if (isSend) send(intent.getStringExtra("receiveIp") ?: "")
        else receive((intent.getSerializableExtra("erCodeBean") as KDJKSMGSGWX).ip)
    }

    private fun send(receiveIp: String) {
        // Type codes: 1 photos, 2 videos, 3 documents, 4 apps, 5 audio. Empty kinds are dropped,
        // so no row has a zero total; for example, 3 photos and no videos give the single row (1,
        // 0, 3).
        val files = with(KDJKSMGSGXV) {
            listOf(
                1 to getPhotoList().map { it.path }, 2 to getVideoList().map { it.path },
                3 to getDocumentsList().map { it.path }, 4 to getAppList().map { it.path },
                5 to getAudioList().map { it.path }
            ).filter { it.second.isNotEmpty() }
        }
        // A snapshot, so changes to the shared list during sending can't shift the count.
        val contacts = KDJKSMGSGXV.getContactList().toList()
        // Rows follow the order of files, with contacts last; the items go out in the same order.
        files.forEach { rows.add(KDJKSMGSGWT(it.first, 0, it.second.size)) }
        if (contacts.isNotEmpty()) rows.add(KDJKSMGSGWT(6, 0, contacts.size))
        mAdapter.notifyDataSetChanged()
        // Network work runs off the main thread; any failure ends in transmit's catch.
        transmit {
            Socket(receiveIp, KDJKSMGSGXV.DATA_PORT).use { socket ->
                val out = DataOutputStream(socket.getOutputStream().buffered())
                // For rows (1,3) and (6,2) the header is the ints 2, 1, 3, 6, 2.
                out.writeInt(rows.size)
                rows.forEach {
                    out.writeInt(it.type)
                    out.writeInt(it.sumNumber)
                }
                // Each item carries its own type, so the receiver knows which row's progress to
                // advance.
                for ((type, paths) in files) for (file in paths.map(::File)) {
                    out.writeInt(type)
                    out.writeUTF(file.name)
                    // The length goes first, so the receiver knows where this file's bytes end and
                    // the next item begins.
                    out.writeLong(file.length())
                    file.inputStream().use { it.copyTo(out) }
                    // Counts the item only once its bytes are written to the stream.
                    addProgress(type)
                }
                for (contact in contacts) {
                    // Contacts carry no length: the type, then the name and the number as two UTF
                    // strings.
                    out.writeInt(6)
                    out.writeUTF(contact.name)
                    out.writeUTF(contact.number)
                    addProgress(6)
                }
                // The buffered stream must be flushed before use closes the socket, or the last
                // bytes are lost.
                out.flush()
            }
        }
    }

    private fun receive(senderIp: String) {
        // The address is worked out on the main thread, before the worker starts.
        val address = InetSocketAddress(KDJKSMGSGXV.localIp(this), KDJKSMGSGXV.DATA_PORT)
        transmit {
            // reuseAddress is set before bind, so the port can be bound again soon after an
            // earlier transfer.
            val server = ServerSocket().apply { reuseAddress = true }
            // Stored before bind and accept, so onDestroy can close it while they block.
            this.server = server
            server.bind(address)
            // State 3 goes out only after bind, so the sender's data connection finds the port
            // open.
            KDJKSMGSGXV.sendState(this, senderIp, 3)
            // server.use closes the listening socket after the first connection, so only one
            // sender is served.
            server.use { it.accept() }.use { socket ->
                val input = DataInputStream(socket.getInputStream().buffered())
                // Kotlin evaluates arguments left to right, so each pair is read as type, then
                // total.
                val counts = List(input.readInt()) { KDJKSMGSGWT(input.readInt(), 0, input.readInt()) }
                runOnUiThread {
                    rows.addAll(counts)
                    mAdapter.notifyDataSetChanged()
                }
                // Checked once. Without the permission, contact items are still read off the
                // stream but not saved.
                val importContacts = checkContactPermission(this)
                // mkdirs() returning false for an existing folder is harmless here.
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
                val buffer = ByteArray(8192)
                // Reads exactly the sum of the totals; rows (1,3) and (6,2) mean 5 items.
                repeat(counts.sumOf { it.sumNumber }) {
                    val type = input.readInt()
                    // Only the last path part of the name is used below, so "a/b.txt" and
                    // "../b.txt" both land as Downloads/b.txt; a repeated name overwrites the
                    // earlier file.
                    val name = input.readUTF()
                    if (type == 6) {
                        val number = input.readUTF()
                        // The number is read before skipping, so the stream stays aligned with the
                        // next item; skipped contacts do not advance progress.
                        if (!importContacts) return@repeat
                        importContact(name, number)
                    } else File(dir, File(name).name).outputStream().use { out ->
                        var left = input.readLong()
                        while (left > 0) {
                            // Reads no more than what is left of this file; a 10000-byte file
                            // takes reads of up to 8192 and then up to 1808 bytes.
                            val n = input.read(buffer, 0, minOf(left, 8192L).toInt())
                            // A stream that ends mid-file throws here, and the catch in transmit
                            // reports the break.
                            if (n < 0) throw EOFException()
                            out.write(buffer, 0, n)
                            left -= n
                        }
                    }
                    addProgress(type)
                }
                // addContactFinish is called only when contacts were both sent and imported.
                if (importContacts && counts.any { it.type == 6 }) runOnUiThread { mAdapter.addContactFinish() }
            }
        }
    }

    /**
     * Starts a new thread at once; any Exception from the block becomes the 传输中断 toast on the UI
     * thread.
     */
    private fun transmit(block: () -> Unit) = thread {
        try {
            block()
        } catch (e: Exception) {
            runOnUiThread { KDJKSMGSGYK.showShort("传输中断") }
        }
    }

    private fun addProgress(type: Int) = runOnUiThread {
        // Relies on a row for the type; rows come from the same lists when sending and from the
        // header when receiving, and first() throws if none matches.
        rows.first { it.type == type }.progress++
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Three inserts in one batch. The two data rows back-reference result 0, the new raw contact's
     * ID, so they attach to it; a null account name makes it a local contact.
     */
    private fun importContact(name: String, number: String) {
        fun data(type: String) = ContentProviderOperation.newInsert(Data.CONTENT_URI)
            .withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, type)
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_NAME, null).build(),
            data(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build(),
            data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build()
        )
        contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the server makes a blocked accept() throw, which ends the worker through
        // transmit's catch.
        server?.close()
    }
}
