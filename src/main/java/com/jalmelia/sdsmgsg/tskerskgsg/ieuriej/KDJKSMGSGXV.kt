/*
 * Shared send state and the hand-shake between two phones. It holds what to send by kind and works
 * out this phone's Wi-Fi IP. It also carries the state signal: every state is one TCP connection
 * to STATE_PORT carrying one byte, 1 after a scan, 2 after connecting and 3 when the data port is
 * ready. receiveState starts at most one daemon listener per process, and later calls only swap
 * the listener. sendState opens a fresh connection on a new thread for every state.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.ieuriej

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper

import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWS
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXM
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP
import com.jalmelia.sdsmgsg.uejaig.KDJKSMGSGYK

import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** What is sent, and the hand-shake: states 1 (scanned), 2 (connected), 3 (ready) as one byte. */
object KDJKSMGSGXV {
    /**
     * Port that carries the one-byte states.
     */
    const val STATE_PORT = 16580
    /**
     * Port that carries the data, used by KDJKSMGSGTB.
     */
    const val DATA_PORT = 16581

    /**
     * State 1 calls sendConnectSuccess with the peer's IP, 2 calls receiveConnectSuccess, and 3
     * calls startTransmit.
     */
    interface TransmissionStateListener {
        fun receiveConnectSuccess()
        fun sendConnectSuccess(content: String)
        fun startTransmit()
    }

    private var photoList = mutableListOf<KDJKSMGSGXM>()
    private var videoList = mutableListOf<KDJKSMGSGXM>()
    private var documentsList = mutableListOf<KDJKSMGSGXG>()
    private var appList = mutableListOf<KDJKSMGSGWS>()
    private var audioList = mutableListOf<KDJKSMGSGXP>()
    private var contactList = mutableListOf<KDJKSMGSGWU>()
    /**
     * The latest listener; it receives every state, whichever screen started listening.
     */
    private var listener: TransmissionStateListener? = null
    private var listening = false

    /**
     * These getters return the held lists themselves, not copies.
     */
    fun getPhotoList() = photoList
    fun getVideoList() = videoList
    fun getDocumentsList() = documentsList
    fun getAppList() = appList
    fun getAudioList() = audioList
    fun getContactList() = contactList

    /**
     * Copies, so later changes to the caller's lists don't change what is sent.
     */
    fun setSelectList(documents: List<KDJKSMGSGXG>, audio: List<KDJKSMGSGXP>, contacts: List<KDJKSMGSGWU>) {
        documentsList = documents.toMutableList()
        audioList = audio.toMutableList()
        contactList = contacts.toMutableList()
    }

    fun localIp(context: Context): String {
        val ip = context.applicationContext.getSystemService(WifiManager::class.java).connectionInfo.ipAddress
        return "${ip and 255}.${ip shr 8 and 255}.${ip shr 16 and 255}.${ip shr 24 and 255}"
    }

    /** Listens from the first call on: states go to the latest listener, on the main thread. */
    fun receiveState(activity: Activity, listener: TransmissionStateListener) {
        // Set before the listening check, so a later caller replaces the listener even when the
        // thread already runs.
        this.listener = listener
        if (listening) return
        // Set before the thread starts, so a quick second call doesn't start a second listener.
        listening = true
        val address = InetSocketAddress(localIp(activity), STATE_PORT)
        // A daemon thread, so it never holds the process open.
        thread(isDaemon = true) {
            try {
                // reuseAddress must be set before bind to take effect.
                val server = ServerSocket().apply {
                    reuseAddress = true
                    bind(address)
                }
                // Serves one connection at a time until an IOException ends the loop.
                while (true) {
                    server.accept().use { socket ->
                        val state = socket.getInputStream().read()
                        // For state 1 this is the scanning phone's address, so the listener knows
                        // whom to answer.
                        val from = socket.inetAddress.hostAddress ?: ""
                        // Runs on the main thread and reads this.listener at that moment, so the
                        // newest listener gets the state.
                        Handler(Looper.getMainLooper()).post {
                            when (state) {
                                1 -> this.listener?.sendConnectSuccess(from)
                                2 -> this.listener?.receiveConnectSuccess()
                                3 -> this.listener?.startTransmit()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Cleared so the next receiveState call can start a new listener.
                listening = false
                activity.runOnUiThread { KDJKSMGSGYK.showShort("连接失败") }
            }
        }
    }

    fun sendState(activity: Activity, ip: String, state: Int) {
        thread {
            try {
                // write(int) sends only the low 8 bits, one byte per state.
                Socket(ip, STATE_PORT).use { it.getOutputStream().write(state) }
            } catch (e: IOException) {
                activity.runOnUiThread { KDJKSMGSGYK.showShort("连接失败") }
            }
        }
    }
}
