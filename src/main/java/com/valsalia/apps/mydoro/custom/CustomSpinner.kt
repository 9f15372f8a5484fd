/*
 * A spinner that tells its selection listener whether a change came from the user, and greys or
 * blackens the shown text to match the enabled state. A touch or focus gain raises a user flag,
 * which the next selection callback reports and then clears. selectItem clears the flag first, so
 * changes made by code report false. The setSelection overrides also report a user picking the
 * item that is already selected.
 */
package com.valsalia.apps.mydoro.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner

class CustomSpinner(context:Context,attributeSet: AttributeSet): AppCompatSpinner(context,attributeSet){
    private var userInitiated=false

    /**
     * When true, the next non-user selection leaves the shown text color as it is instead of
     * resetting it to black; it is cleared after each callback.
     */
    private var keepTextColor=false

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val textColor=if (enabled) Color.BLACK else Color.LTGRAY

        // Child 0 is the view showing the current choice. It can be absent before layout, and when
        // present it is cast to TextView.
        val selectedView=getChildAt(0)

        if (selectedView!=null) (selectedView as TextView).setTextColor(textColor)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnItemSelectedListener(onItemSelected:(position:Int,byUser:Boolean)->Unit){
        onFocusChangeListener= OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) userInitiated=true
        }

        setOnTouchListener{_,_ ->
            userInitiated=true
            false
        }

        this.onItemSelectedListener=object: OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // User picks always turn the text black; code-driven picks do so unless selectItem
                // asked to keep the color.
                if (userInitiated || !keepTextColor) {
                    val selectedView=getChildAt(0)

                    if (selectedView is TextView) selectedView.setTextColor(Color.BLACK)
                }

                onItemSelected.invoke(position,userInitiated)
                // Both flags are reset after every callback, so each one applies to a single
                // selection only.
                keepTextColor=false
                userInitiated=false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun selectItem(position: Int,keepColor:Boolean=false) {
        if (keepColor) keepTextColor=true

        // Cleared so that an earlier touch or focus is not credited to this code-driven change.
        userInitiated=false
        setSelection(position)
    }

    override fun setSelection(position: Int) {
        // Compared before super runs, because afterwards the two positions always match.
        val samePosition=position==selectedItemPosition
        super.setSelection(position)

        if (!userInitiated) return

        // A changed position already gets a callback from the framework, so only a repeat of the
        // current position needs one here. Example: item 3 is selected and the user picks 3 again,
        // so the listener gets (3, true).
        if (!samePosition) return

        // Notify the listener directly for user-driven selections
        onItemSelectedListener?.onItemSelected(this,selectedView,position,selectedItemId)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        val samePosition=position==selectedItemPosition
        super.setSelection(position, animate)

        if (!userInitiated) return

        if (!samePosition) return

        onItemSelectedListener?.onItemSelected(this,selectedView,position,selectedItemId)
    }

}
