package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import java.io.Serializable

/** A photo or video file. */
class KDJKSMGSGXM(var name: String, var path: String) : Serializable
