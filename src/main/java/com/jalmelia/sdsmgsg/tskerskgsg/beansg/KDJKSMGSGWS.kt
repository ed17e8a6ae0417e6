package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import java.io.Serializable

class KDJKSMGSGWS(var name: String, var path: String) : Serializable
