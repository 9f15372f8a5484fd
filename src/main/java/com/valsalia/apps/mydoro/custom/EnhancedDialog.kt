/*
 * A fluent wrapper around AlertDialog. The setters record texts, buttons, colors and callbacks on
 * one builder, and show() creates the dialog, applies the colors and attaches the positive and
 * neutral click handlers once it is displayed. The positive and neutral buttons each decide
 * whether a click closes the dialog, while the negative button always runs its action and then
 * closes. When built from a FragmentActivity, it follows that activity's lifecycle and closes the
 * dialog on destroy. Presets such as showAlert, showConfirm, showProgress and showFormDialog chain
 * these setters and end with show().
 */
package com.valsalia.apps.mydoro.custom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.valsalia.apps.mydoro.senior.R

@SuppressLint("RestrictedApi")
class EnhancedDialog(activity: Activity): LifecycleObserver {

    private val builder=AlertDialog.Builder(activity, R.style.EnhancedDialogTheme)

    /**
     * Set by show() and null until then, so findViewById, getButton and the button getters return
     * null before the dialog is shown. Each show() replaces it with a newly built dialog.
     */
    private var dialog:AlertDialog?=null

    /**
     * Null for activities that are not a FragmentActivity; no lifecycle events reach this object
     * in that case.
     */
    private val lifecycle=(activity as? FragmentActivity)?.lifecycle

    /**
     * Set on ON_DESTROY and cleared on ON_CREATE; while it is true, dismissIfVisible does nothing.
     */
    private var destroyed=false

    private var onDismissAction:(()->Unit)?=null

    private var onShowAction:(()->Unit)?=null

    private var positiveAction:(()->Unit)?=null

    private var neutralAction:(()->Unit)?=null

    /**
     * Colors stay null unless given, and then the button keeps the theme color. show() applies
     * them.
     */
    private var positiveColor:Int?=null

    private var negativeColor:Int?=null

    private var neutralColor:Int?=null

    /**
     * When false, the button runs its action but leaves the dialog open, so the action or the
     * caller must close it.
     */
    private var dismissOnPositive=true

    private var dismissOnNeutral=true

    private fun notifyDismissed(di:DialogInterface){
        onDismissAction?.invoke()
    }

    private fun notifyShown(di:DialogInterface){
        onShowAction?.invoke()
    }

    private fun onShownInternal(di:DialogInterface){
        onShowAction?.invoke()
    }

    private fun onNeutralClick(view: View){
        neutralAction?.invoke()

        if (dismissOnNeutral) dismissIfVisible()
    }

    private fun onPositiveClick(view: View){
        positiveAction?.invoke()

        if (dismissOnPositive) dismissIfVisible()
    }

    init {
        lifecycle?.addObserver(this)
    }

    fun setOnDismiss(action:(()->Unit)?): EnhancedDialog {
        onDismissAction=action

        // Also updates a dialog that is already shown; before show(), the dismiss listener is
        // attached by show() itself.
        dialog?.setOnDismissListener(::notifyDismissed)
        return this
    }

    fun setOnShow(action:(() -> Unit)?): EnhancedDialog {
        onShowAction=action

        // Reaches only a dialog that already exists. show() installs its own show listener, which
        // calls the same stored action.
        dialog?.setOnShowListener(::notifyShown)

        return this
    }

    fun setPositiveButton(text:Int, color: Int?=null, dismiss:Boolean=true, action:(()->Unit)?=null): EnhancedDialog {

        positiveColor=color

        positiveAction=action

        dismissOnPositive=dismiss

        // The null listener leaves click handling to onPositiveClick, which show() attaches.
        builder.setPositiveButton(text,null)
        return this
    }

    fun setPositiveButtonText(text: String, color: Int? = null, dismiss: Boolean=true, action:(()->Unit)?=null):EnhancedDialog{

        positiveColor=color

        positiveAction=action

        dismissOnPositive=dismiss

        builder.setPositiveButton(text,null)

        return this
    }

    fun setNegativeButton(text:Int, color: Int? = null,action:(()->Unit)?=null) : EnhancedDialog{

        negativeColor=color

        // Runs the action first, then closes the dialog; the negative button has no keep-open
        // option.
        builder.setNegativeButton(text){di,_ ->
            action?.invoke()

            di.dismiss()
        }
        return this
    }

    fun setNegativeButtonText(text: String, color: Int? = null,action:(()->Unit)?=null): EnhancedDialog {

        negativeColor=color


        builder.setNegativeButton(text){di,_ ->
            action?.invoke()

            di.dismiss()
        }

        return this
    }

    fun setTitle(text:Int):EnhancedDialog{
        builder.setTitle(text)
        return this
    }

    fun setTitleText(msg: String):EnhancedDialog{
        builder.setTitle(msg)

        return this
    }

    fun setIcon(icon:Int):EnhancedDialog{
        builder.setIcon(icon)
        return this
    }

    /**
     * Looks up views in the shown dialog, for example inside a view given to setView; returns null
     * before show().
     */
    fun <T : View?> findViewById(id: Int): T? {
        return dialog?.findViewById(id)
    }

    fun getButton(which:Int): Button? {
        return dialog?.getButton(which)
    }

    fun getNeutralButton(): Button? {
        return getButton(DialogInterface.BUTTON_NEUTRAL)
    }

    fun getPositiveButton(): Button? {
        return getButton(DialogInterface.BUTTON_POSITIVE)
    }

    fun setCancelable(boolean: Boolean): EnhancedDialog {
        builder.setCancelable(boolean)

        return this
    }

    fun setMessage(message:Int): EnhancedDialog {
        builder.setMessage(message)
        return this
    }

    fun setMessageText(msg:String): EnhancedDialog {
        builder.setMessage(msg)
        return this
    }

    fun setView(view: View):EnhancedDialog{
        builder.setView(view)
        return this
    }

    fun show():EnhancedDialog {
        // The builder's settings at this moment go into the new dialog. Later setter calls affect
        // only a later show(), except the show and dismiss listeners.
        val newDialog=builder.create()

        dialog=newDialog

        newDialog.setOnShowListener(::onShownInternal)

        newDialog.show()

        // Click listeners are set after show() so the dialog is not dismissed automatically
        if (positiveColor!=null) getPositiveButton()!!.setTextColor(positiveColor!!)

        // The ?. call skips a positive button that was never configured.
        getPositiveButton()?.setOnClickListener(::onPositiveClick)

        if (neutralColor!=null) getNeutralButton()!!.setTextColor(neutralColor!!)

        getNeutralButton()?.setOnClickListener(::onNeutralClick)

        if (negativeColor!=null) getButton(DialogInterface.BUTTON_NEGATIVE)!!.setTextColor(negativeColor!!)

        // Attached on every show(), so a setOnDismiss made before show() still takes effect.
        newDialog.setOnDismissListener(::notifyDismissed)

        return this
    }

    /**
     * OK runs the action and closes. The dialog cannot be cancelled with back or an outside tap,
     * so OK is the way out.
     */
    fun showAlert(messaageRes: Int,action:(()->Unit)? =null): EnhancedDialog {
        return setMessage(messaageRes)
            .setPositiveButton(android.R.string.ok, action=action)
            .setCancelable(false)
            .show()
    }

    fun showAlertText(msg: String,action:(()->Unit)? =null): EnhancedDialog {
        return setMessageText(msg)
            .setPositiveButton(android.R.string.ok, action=action)
            .setCancelable(false)
            .show()
    }

    fun showConfirm(
        @StringRes title: Int, @StringRes message: Int,
        positive:(()->Unit)?=null,negative:(()->Unit)?=null,
    ): EnhancedDialog {
        // Yes runs positive and No runs negative; each then closes, and both keep the theme
        // colors.
        return setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes,action=positive)
            .setNegativeButton(android.R.string.no,null,negative)
            .setCancelable(false)
            .show()
    }

    /** A yes/no question: yes runs [positive], no only closes the dialog. */
    fun showConfirmDialog(message: String, positive: (() -> Unit)? = null): EnhancedDialog {
        return setMessageText(message)
            .setPositiveButton(android.R.string.yes, action = positive)
            .setNegativeButton(android.R.string.no)
            .setCancelable(false)
            .show()
    }

    fun showChangePasswordDialog(
        @DrawableRes iconRes: Int,@StringRes title: Int,
        onShowExecute:()->Unit, onPositiveExecute:()->Unit,onDismiss: (() -> Unit)?
    ): EnhancedDialog {
        // Save is set not to close, so onPositiveExecute must close the dialog itself, for example
        // with dismissIfVisible once the input is accepted. onShowExecute runs once the dialog
        // appears, when its views can be found through findViewById.
        return setIcon(iconRes)
            .setPositiveButton(R.string.button_save_change_password,null,false,onPositiveExecute)
            .setNegativeButton(R.string.button_cancel)
            .setTitle(title)
            .setOnShow(onShowExecute)
            .setOnDismiss(onDismiss)
            .show()
    }

    /**
     * Gives a dialog with no buttons that cannot be cancelled, so the caller closes it with
     * dismissIfVisible. The layout must contain text_changing_priority, which receives the text.
     */
    fun showProgress(context: Context, @StringRes text: Int): EnhancedDialog {
        val inflater=LayoutInflater.from(context)

        val layoutInflated=inflater.inflate(R.layout.layout_visible_progressbar,null,false)

        layoutInflated.findViewById<TextView>(R.id.text_changing_priority).setText(text)

        return setView(layoutInflated)
            .setCancelable(false)
            .show()

    }

    /**
     * Closes any shown dialog when the activity is destroyed and marks the object, so later
     * dismissIfVisible calls do nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismissOnDestroy(){
        destroyed=true
        dialog?.dismiss()
    }

    fun dismissIfVisible(){
        if (!destroyed) dialog?.dismiss()
    }

    /**
     * Clears the destroyed mark when the observed lifecycle reaches ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        destroyed=false
    }

    fun setNeutralButton(text:Int, color: Int?=null, dismiss:Boolean=true, action:(()->Unit)?=null): EnhancedDialog {

        neutralColor=color

        neutralAction=action

        dismissOnNeutral=dismiss

        // As for the positive button, show() attaches onNeutralClick.
        builder.setNeutralButton(text,null)
        return this
    }

    /**
     * Uses the OK label and keeps the color and dismiss setting from any earlier setNeutralButton
     * call; by default the dialog closes after the action.
     */
    fun setNeutralAction(action:(()->Unit)?): EnhancedDialog {
        neutralAction=action
        builder.setNeutralButton(android.R.string.ok,null)
        return this
    }

    /**
     * Has no buttons and cannot be cancelled, so the caller closes it with dismissIfVisible.
     */
    fun showMessage(message:Int): EnhancedDialog {
        return setMessage(message)
            .setCancelable(false)
            .show()
    }

    fun showMessage(message:String, action:(()->Unit)? =null): EnhancedDialog {
        return showAlertText(message, action)
    }

    /**
     * A form in a dialog: Save runs onPositiveAction and leaves the dialog open (the caller closes
     * it once the input is valid); onInitialize runs when the form's views exist.
     */
    fun showFormDialog(
        layoutRes: Int, @StringRes title: Int,
        onInitialize:()->Unit, onPositiveAction:()->Unit, onDismiss:(()->Unit)?,
    ): EnhancedDialog {
        // Inflated with the builder's context, which carries the dialog theme, and with no parent.
        return setView(LayoutInflater.from(builder.context).inflate(layoutRes,null,false))
            .setTitle(title)
            .setPositiveButton(R.string.label_save,null,false,onPositiveAction)
            .setNegativeButton(R.string.button_cancel)
            .setOnShow(onInitialize)
            .setOnDismiss(onDismiss)
            .show()
    }
}
