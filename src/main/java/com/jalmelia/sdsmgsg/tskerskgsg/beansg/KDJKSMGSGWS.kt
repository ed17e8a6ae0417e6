package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import java.io.Serializable

/** An installed app: its name and the path of its package file. */
class KDJKSMGSGWS(var name: String, var path: String) : Serializable
