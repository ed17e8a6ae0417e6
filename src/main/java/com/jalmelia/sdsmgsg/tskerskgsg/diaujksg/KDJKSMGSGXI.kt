/*
 * Walks the storage folders depth-first to find files by extension; documents() collects the
 * document files as KDJKSMGSGXG, and KDJKSMGSGXQ reuses walk for music. There is a single shared
 * instance, and getInstance ignores its context.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import android.content.Context
import android.os.Environment

import java.io.File

/** Finds the documents on the phone's storage by walking its folders. */
class KDJKSMGSGXI private constructor() {
    /** The documents from depth folders below the storage root (0: the root) down. */
    fun documents(depth: Int, dir: File = Environment.getExternalStorageDirectory()): MutableList<KDJKSMGSGXG> {
        val list = mutableListOf<KDJKSMGSGXG>()
        // depth is where counting starts, and walk stops descending at MAX_DEPTH. Depth 0 scans
        // the root plus eight levels of subfolders; depth 8 scans only the files directly in dir.
        walk(dir, depth, DOCUMENTS) { list.add(KDJKSMGSGXG(it.name, it.path, it.length())) }
        return list
    }

    companion object {
        private const val MAX_DEPTH = 8
        private val DOCUMENTS = setOf("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps")
        private val instance = KDJKSMGSGXI()

        /**
         * The context is unused; every call returns the same object.
         */
        fun getInstance(context: Context) = instance

        fun walk(dir: File, depth: Int, extensions: Set<String>, found: (File) -> Unit) {
            // listFiles() gives null for unreadable paths or non-folders, which ends this branch.
            // Name sorting makes the result order stable.
            for (file in dir.listFiles()?.sortedBy { it.name } ?: return) {
                // Hidden entries are skipped, folders as well as files.
                if (file.name.startsWith(".")) continue
                if (file.isDirectory) {
                    if (depth < MAX_DEPTH) walk(file, depth + 1, extensions, found)
                } else if (file.extension.lowercase() in extensions) {
                    found(file)
                }
            }
        }
    }
}
