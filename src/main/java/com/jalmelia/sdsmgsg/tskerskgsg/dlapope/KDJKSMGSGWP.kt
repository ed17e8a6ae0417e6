/*
 * Adapter for contact rows. initLetter sorts the data by index letter and then by name, and
 * records where each letter first appears so the side bar can jump there. It must run again after
 * the data changes, or the positions go stale.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.dlapope

import com.bx.transmit.wuyou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalmelia.sdsmgsg.tskerskgsg.beansg.KDJKSMGSGWU

import net.sourceforge.pinyin4j.PinyinHelper

/** Contact rows, ordered by index letter (A–Z, then #). */
class KDJKSMGSGWP(list: MutableList<KDJKSMGSGWU>) : BaseQuickAdapter<KDJKSMGSGWU, BaseViewHolder>(R.layout.ycnh_pzbwe, list) {
    /**
     * Maps each letter to the index of its first contact.
     */
    private val letterPositions = HashMap<String, Int>()

    fun initLetter() {
        // Each contact's letter is worked out once here, not on every comparison.
        val letters = data.associateWith { letterOf(it.name) }
        // '#' is swapped for '[', the character right after 'Z', so # contacts sort after Z.
        data.sortWith(compareBy({ letters.getValue(it).replace('#', '[') }, { it.name }))
        letterPositions.clear()
        // putIfAbsent keeps the first index; a sorted A, A, B gives A→0 and B→2.
        data.forEachIndexed { position, contact -> letterPositions.putIfAbsent(letters.getValue(contact), position) }
        notifyDataSetChanged()
    }

    /**
     * -1 when no contact has that letter, or when letter is null.
     */
    fun getLetterPosition(letter: String?) = letterPositions[letter] ?: -1

    override fun convert(holder: BaseViewHolder, item: KDJKSMGSGWU) = holder.bindRow(item.name, item.number, item.isSelect)

    companion object {
        /** The first letter, or the pinyin initial of a Chinese character, if A–Z; else #. */
        fun letterOf(name: String): String {
            // An empty name gives "#".
            val first = name.firstOrNull() ?: return "#"
            // pinyin4j returns null for non-Chinese characters, which fall back to the character
            // itself. For 张 the first reading "zhang1" gives 'z' and so "Z"; '1' gives "#".
            val initial = PinyinHelper.toHanyuPinyinStringArray(first)?.firstOrNull()?.first() ?: first
            val letter = initial.uppercaseChar()
            return if (letter in 'A'..'Z') letter.toString() else "#"
        }
    }
}
