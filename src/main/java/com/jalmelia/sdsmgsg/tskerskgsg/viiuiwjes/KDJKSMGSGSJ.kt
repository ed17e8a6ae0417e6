/*
 * Side bar that draws the letters A to Z and # stacked evenly from top to bottom. A touch at
 * height y picks the letter under it, shows that letter in the overlay and reports it to the
 * listener. Lifting the finger hides the overlay without reporting.
 */
package com.jalmelia.sdsmgsg.tskerskgsg.viiuiwjes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/** Side bar of index letters: a touched one is reported and shown in the overlay. */
class KDJKSMGSGSJ(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface OnLetterChangedListener {
        fun onLetterChanged(letter: String?)
    }

    /**
     * 27 entries: A to Z, then #.
     */
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint().apply { textAlign = Paint.Align.CENTER }
    private var overlay: TextView? = null
    private var listener: OnLetterChangedListener? = null

    fun setOverlay(overlay: TextView) {
        this.overlay = overlay
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // With height 540 each cell is 20 px; the text is 80% of the smaller of cell height and
        // width, here 16.
        val cell = height.toFloat() / letters.size
        paint.textSize = minOf(cell, width.toFloat()) * 0.8f
        // Centred horizontally, with the baseline at 85% of each cell.
        letters.forEachIndexed { i, letter -> canvas.drawText(letter, width / 2f, cell * (i + 0.85f), paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            overlay?.visibility = GONE
            return true
        }
        // y / height × 27 picks the cell: y 100 of 540 gives 5, "F". Touches above or below the
        // view are clamped to "A" or "#".
        val letter = letters[(event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)]
        overlay?.text = letter
        overlay?.visibility = VISIBLE
        listener?.onLetterChanged(letter)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }
}
