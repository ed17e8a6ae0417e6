package com.jalmelia.sdsmgsg.tskerskgsg.diaujksg

import java.io.Serializable

class KDJKSMGSGXM(var name: String, var path: String) : Serializable
