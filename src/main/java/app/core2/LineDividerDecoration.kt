/*
 * Paints dividers during onDraw by placing one shared drawable below each attached child in turn
 * and drawing it on the RecyclerView canvas.
 */
package app.core2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.senior.R

/**
 * A RecyclerView ItemDecoration that draws a horizontal [R.drawable.line_divider]
 * line below every item except the last, inside the parent's horizontal padding.
 */
class LineDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Construction fails with a NullPointerException if the drawable cannot be resolved.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.line_divider)!!

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // Only attached children are counted: the last visible view gets no divider, and zero or
        // one child draws nothing.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: a child bottom of 200, a bottom margin of 8 and an intrinsic height of 2
            // give bounds from 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
