package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import java.io.Serializable

/** An app, by the path of its package file. */
class KDJKSMGSGWS(var path: String) : Serializable
