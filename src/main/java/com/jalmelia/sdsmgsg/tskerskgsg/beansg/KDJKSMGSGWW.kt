package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXG
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXM
import com.jalmelia.sdsmgsg.tskerskgsg.diaujksg.KDJKSMGSGXP

/** A picker's choice, by type (3 documents, 5 music, 6 contacts). */
class KDJKSMGSGWW(
    val type: Int,
    val selectPhoto: MutableList<KDJKSMGSGXM>? = null,
    val selectVideo: MutableList<KDJKSMGSGXM>? = null,
    val selectDocuments: MutableList<KDJKSMGSGXG>? = null,
    val selectApp: MutableList<KDJKSMGSGWS>? = null,
    val selectMusic: MutableList<KDJKSMGSGXP>? = null,
    val selectContact: MutableList<KDJKSMGSGWU>? = null
)
