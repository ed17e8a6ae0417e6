/*
 * A progress row: the type code, items done and the total of items.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.beansg

class KDJKSMGSGWT(var type: Int, var progress: Int = 0, var sumNumber: Int = 0)
