/*
 * Single shared instance that lists the music files on storage. Every read of musics walks the
 * whole tree again from the root at depth 0, using KDJKSMGSGXI.walk.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import android.content.Context
import android.os.Environment

class KDJKSMGSGXQ private constructor() {
    /**
     * Builds a new list on each read and does its file I/O on the calling thread.
     */
    val musics: MutableList<KDJKSMGSGXP>
        get() {
            val list = mutableListOf<KDJKSMGSGXP>()
            KDJKSMGSGXI.walk(Environment.getExternalStorageDirectory(), 0, MUSIC) {
                list.add(KDJKSMGSGXP(it.name, it.path, it.length()))
            }
            return list
        }

    companion object {
        private val MUSIC = setOf("mp3", "wav", "flac", "aac", "m4a", "ogg", "amr")
        private val instance = KDJKSMGSGXQ()

        /**
         * The context is unused; every call returns the same object.
         */
        fun getInstance(context: Context) = instance
    }
}
