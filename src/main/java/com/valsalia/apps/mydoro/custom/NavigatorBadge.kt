/*
 * A small counter badge that inflates its own layout and shows a count. Counts above a cap appear
 * as "max+", and the badge hides itself when the count is zero.
 */
package com.valsalia.apps.mydoro.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valsalia.apps.mydoro.senior.R

class NavigatorBadge @JvmOverloads constructor(context: Context,set: AttributeSet?=null): FrameLayout(context,set) {

    /**
     * Must stay above textNumber: initializers run in declaration order, so the layout has to be
     * inflated before findViewById looks for the text view.
     */
    init {
        inflate(context,R.layout.drawer_badge,this)
    }

    private var textNumber:TextView=findViewById(R.id.text_number_badge_drawer)

    private var maxNumber=9

    fun setBadgeCount(chatReviewCount: Int) {

        if (chatReviewCount==0){
            visibility = View.GONE
        } else
            if (chatReviewCount > maxNumber) {

                visibility = View.VISIBLE

                val newText="$maxNumber+"

                textNumber.text = newText
            } else {
                visibility = View.VISIBLE
                textNumber.text = "$chatReviewCount"
            }
    }

    fun setMaxNumber(maxNumber:Int){
        this.maxNumber=maxNumber
    }

    /**
     * Changes visibility only; the text keeps the last count that was set.
     */
    fun showBadge(show:Boolean){
        visibility = if (show){
            View.VISIBLE
        } else
            View.GONE
    }
}
