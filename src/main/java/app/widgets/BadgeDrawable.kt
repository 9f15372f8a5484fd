/*
 * Draws the standard drawer arrow and, unless hidden, a filled dot near its top-right corner as a
 * badge. show, hide and setVisible all go through one guard that stores the flag and requests a
 * redraw only when the value changes.
 */
package app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import androidx.core.content.ContextCompat
import com.valsalia.apps.mydoro.senior.R
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

class BadgeDrawable(context: Context) : DrawerArrowDrawable(context) {
    private var visible = true
    private val paint: Paint
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!visible) {
            return
        }
        // The dot's position and size scale with the bounds. For 100 by 100 bounds, the centre is
        // at (89, 11) with a radius of 22, so part of the dot may be clipped at the edge.
        val rect = bounds
        // Dot in the top-right corner
        canvas.drawCircle(
            rect.width() * 0.89f,
            rect.height() * 0.11f, rect.width() * 0.22f, paint
        )
        val r = Rect()
    }

    fun hide() {
        setVisible(false)
    }

    fun setVisible(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            invalidateSelf()
        }
    }

    fun show() {
        setVisible(true)
    }

    companion object {}

    init {
        color = -0x1
        paint = Paint()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            paint.color = ContextCompat.getColor(context, R.color.crimson)
        } else {
            paint.color = ContextCompat.getColor(context, R.color.crimson)
        }

        // Anti-aliasing smooths the circle's edge.
        paint.isAntiAlias = true
    }
}
