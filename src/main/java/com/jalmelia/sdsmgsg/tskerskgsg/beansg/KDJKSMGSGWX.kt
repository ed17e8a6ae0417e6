package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import java.io.Serializable

/** What the QR code carries: the sending phone's IP. */
class KDJKSMGSGWX(var ip: String = "") : Serializable
