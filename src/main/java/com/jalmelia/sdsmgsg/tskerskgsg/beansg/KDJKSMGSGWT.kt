package com.jalmelia.sdsmgsg.tskerskgsg.beansg

/** One row of the transfer screen: a type, the items done so far and the items in all. */
class KDJKSMGSGWT(var type: Int, var progress: Int = 0, var sumNumber: Int = 0)
