package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import java.io.Serializable

/** A contact. */
class KDJKSMGSGWU(var name: String, var number: String, var isSelect: Boolean = false) : Serializable
