/*
 * A media file by path; KDJKSMGSGXV's photo and video lists hold these.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import java.io.Serializable

class KDJKSMGSGXM(var path: String) : Serializable
