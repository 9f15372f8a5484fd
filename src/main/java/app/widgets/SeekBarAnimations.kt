/*
 * Animates a SeekBar's progress from one value to another along an ease-in-out curve, writing each
 * animated integer into progress. The bar is made unclickable when the animation starts and
 * clickable again when it ends.
 */
package app.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar

internal fun SeekBar.animateSeekBarProgress(from: Int, to: Int) {
    // No duration is set, so the animator's default duration applies.
    val animator = ValueAnimator.ofInt(from, to)
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.addUpdateListener { updateProgress(this, it) }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            this@animateSeekBarProgress.isClickable = true
        }

        override fun onAnimationStart(animation: Animator?) {
            super.onAnimationStart(animation)
            this@animateSeekBarProgress.isClickable = false
        }
    })
    animator.start()
}

private fun updateProgress(progressBar: SeekBar, animation: ValueAnimator) {
    val v = animation.animatedValue
    // ofInt produces Int animated values, so this cast holds.
    progressBar.progress = v as Int
}
