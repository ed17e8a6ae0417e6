/*
 * A contact's name and number, plus a picker selection flag; Serializable so it can travel in
 * intent extras.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.beansg

import java.io.Serializable

class KDJKSMGSGWU(var name: String, var number: String, var isSelect: Boolean = false) : Serializable
