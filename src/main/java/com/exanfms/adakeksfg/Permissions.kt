/*
 * Runtime permission helpers and contact reading for the app's screens. checkPermisssion runs a
 * block at once when the permissions are held; otherwise it parks the block in a process-wide map
 * under the caller's request code and asks the system. The base activity passes permission results
 * to onPermissionResult, which takes the parked block out and runs it only if every permission was
 * granted. All-files access goes through a settings screen under its own request code instead, so
 * the activity's result handling must call checkManagePermisssionOnActivitResult with the block to
 * run.
 */
package com.exanfms.adakeksfg

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Settings

import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU

/**
 * Camera permission, checked by checkCarmePermission.
 */
val permissionCarme = arrayOf(Manifest.permission.CAMERA)
val permissionContacts = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

/** All-files access from Android 11 on, else read/write storage. */
fun getPermissionExternal(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

@JvmField
val permissionExternal = getPermissionExternal()

/**
 * Request code for the all-files settings screen; it is separate from the code the caller passes
 * to checkPermisssion.
 */
const val manageExternalStorageRequestCode = 1024

/**
 * Parked blocks by request code; a second request with the same code replaces the first block.
 */
private val waiting = HashMap<Int, () -> Unit>()

/**
 * An empty array counts as granted, because all() on no elements is true.
 */
private fun granted(context: Context, perms: Array<String>) = perms.all {
    // All-files access is a special app access rather than a runtime permission, so it is checked
    // through Environment and not checkSelfPermission.
    if (it == Manifest.permission.MANAGE_EXTERNAL_STORAGE) Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
    else context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
}

/** Runs block at once when perms are granted, else asks for them and runs it once they are. */
fun Activity.checkPermisssion(perms: Array<String>, requestCode: Int, block: () -> Unit) {
    if (granted(this, perms)) return block()
    // Stored before the request goes out, so the result callback can find it.
    waiting[requestCode] = block
    if (perms.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) startActivityForResult(
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName")),
        manageExternalStorageRequestCode
    ) else requestPermissions(perms, requestCode)
}

/**
 * remove() means a block runs at most once; an empty grantResults array, as after a cancelled
 * dialog, drops the block without running it.
 */
fun onPermissionResult(requestCode: Int, grantResults: IntArray) {
    val block = waiting.remove(requestCode) ?: return
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) block()
}

fun Activity.checkManagePermisssionOnActivitResult(block: () -> Unit) {
    // Runs the block only on Android 11 or later, and only once all-files access is in fact
    // granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && granted(this, permissionExternal)) block()
}

fun checkCarmePermission(context: Context) = granted(context, permissionCarme)

fun checkStoragePermission(context: Context) = granted(context, permissionExternal)

fun checkContactPermission(context: Context) = granted(context, permissionContacts)

/** The phone's contacts, from the contacts provider. */
fun getContact(context: Context): MutableList<KDJKSMGSGWU> {
    val list = mutableListOf<KDJKSMGSGWU>()
    // query() may return null, and then the list stays empty; use closes the cursor. Columns 0 and
    // 1 follow the projection (name, number), and nulls become "". There is one entry per
    // phone-number row, so a contact with two numbers appears twice.
    context.contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use {
        while (it.moveToNext()) list.add(KDJKSMGSGWU(it.getString(0) ?: "", it.getString(1) ?: ""))
    }
    return list
}
