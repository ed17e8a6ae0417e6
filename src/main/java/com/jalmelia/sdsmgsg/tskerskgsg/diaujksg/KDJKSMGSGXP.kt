/*
 * A music file: name, path, size in bytes and a picker selection flag.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import java.io.Serializable

class KDJKSMGSGXP(var name: String, var path: String, var size: Long, var isSelect: Boolean = false) : Serializable
