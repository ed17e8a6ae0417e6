package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import java.io.Serializable

/** A document file; equal by value, so a passed-in choice matches the scanned one. */
data class KDJKSMGSGXG(val name: String, val path: String, val size: Long) : Serializable
