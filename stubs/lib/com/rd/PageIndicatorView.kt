// Stand-in for the page indicator library that no registry here serves: a row of dots, the selected one
// filled in the selected colour, with only the members that the intro screen calls.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selection = 0

    var count: Int = 3
        set(value) { field = value; requestLayout(); invalidate() }

    var selectedColor: Int = Color.DKGRAY
        set(value) { field = value; invalidate() }

    fun setSelected(position: Int) {
        selection = position
        invalidate()
    }

    private val dot get() = 8 * resources.displayMetrics.density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize((count * 3 * dot).toInt(), widthMeasureSpec), resolveSize((2 * dot).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val start = (width - count * 3 * dot) / 2 + 1.5f * dot
        for (i in 0 until count) {
            paint.color = if (i == selection) selectedColor else Color.LTGRAY
            canvas.drawCircle(start + i * 3 * dot, height / 2f, dot / 2, paint)
        }
    }
}
