/*
 * Binds a ConstraintLayout layout to typed fields: an email input and its edit field, a button in
 * a container, two progress bars, a header, an icon, and a nested ToolbarBinding for the included
 * toolbar. inflate builds the layout and passes it to bind. bind resolves each required child in a
 * fixed order and stops at the first one that is missing. The toolbar is found as a plain View and
 * wrapped by ToolbarBinding.bind before the outer object is built, so callers reach the toolbar's
 * own views through the toolbar field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPasswordInputBinding {
    /**
     * Top of the bound tree; bind casts the passed view to ConstraintLayout, so a layout with a
     * different top element fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final Button buttonContinueForgotPassword;

    public final FrameLayout buttonContinueForgotPasswordContainer;

    public final TextInputEditText editPasswordLogin;

    public final TextView headerForgotPasswordInput;

    public final ImageView iconEmailResetPassword;

    public final TextInputLayout inputEmailForgotPassword;

    public final ProgressBar progressResetPassword;

    public final ProgressBar spinnerContinueForgotPassword;

    /**
     * Holds a binding object rather than a View. It is built from the view found under
     * R.id.toolbar_forgot_password.
     */
    public final ToolbarBinding toolbar;

    private ForgotPasswordInputBinding(ConstraintLayout rootView,
            Button buttonContinueForgotPassword, FrameLayout buttonContinueForgotPasswordContainer,
            TextInputEditText editPasswordLogin, TextView headerForgotPasswordInput,
            ImageView iconEmailResetPassword, TextInputLayout inputEmailForgotPassword,
            ProgressBar progressResetPassword, ProgressBar spinnerContinueForgotPassword,
            ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.buttonContinueForgotPassword = buttonContinueForgotPassword;
        this.buttonContinueForgotPasswordContainer = buttonContinueForgotPasswordContainer;
        this.editPasswordLogin = editPasswordLogin;
        this.headerForgotPasswordInput = headerForgotPasswordInput;
        this.iconEmailResetPassword = iconEmailResetPassword;
        this.inputEmailForgotPassword = inputEmailForgotPassword;
        this.progressResetPassword = progressResetPassword;
        this.spinnerContinueForgotPassword = spinnerContinueForgotPassword;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ForgotPasswordInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters here, because attachment happens in a separate
        // step. A true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_forgot_password_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the nine lookups in the order written and fails fast with a NullPointerException naming
     * the first resource that is absent.
     */
    public static ForgotPasswordInputBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each lookup assigns id before it searches, so a break leaves id naming the view that
        // came back null. Example: if the button, its container and edit_password_login exist but
        // header_forgot_password_input does not, id equals R.id.header_forgot_password_input, and
        // the icon, input, progress bars and toolbar are never examined.
        missingId: {
            id = R.id.button_continue_forgot_password;
            Button buttonContinueForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinueForgotPassword == null) {
                break missingId;
            }

            id = R.id.button_continue_forgot_password_container;
            FrameLayout buttonContinueForgotPasswordContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinueForgotPasswordContainer == null) {
                break missingId;
            }

            id = R.id.edit_password_login;
            TextInputEditText editPasswordLogin = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordLogin == null) {
                break missingId;
            }

            id = R.id.header_forgot_password_input;
            TextView headerForgotPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (headerForgotPasswordInput == null) {
                break missingId;
            }

            id = R.id.icon_email_reset_password;
            ImageView iconEmailResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (iconEmailResetPassword == null) {
                break missingId;
            }

            id = R.id.input_email_forgot_password;
            TextInputLayout inputEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputEmailForgotPassword == null) {
                break missingId;
            }

            id = R.id.progress_reset_password;
            ProgressBar progressResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (progressResetPassword == null) {
                break missingId;
            }

            id = R.id.spinner_continue_forgot_password;
            ProgressBar spinnerContinueForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (spinnerContinueForgotPassword == null) {
                break missingId;
            }

            // Looked up by the id toolbar_forgot_password but exposed as the field toolbar; only
            // its non-null check happens here.
            id = R.id.toolbar_forgot_password;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the toolbar view is known to be non-null. Any exception thrown by
            // ToolbarBinding.bind is not caught, so it leaves this method before the outer binding
            // is built.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // Several arguments share types: two ProgressBars, and a TextView next to a
            // TextInputLayout pair. The order must match the constructor's parameters exactly,
            // because a swap of same-typed values compiles silently.
            return new ForgotPasswordInputBinding((ConstraintLayout) rootView,
                    buttonContinueForgotPassword, buttonContinueForgotPasswordContainer,
                    editPasswordLogin, headerForgotPasswordInput, iconEmailResetPassword,
                    inputEmailForgotPassword, progressResetPassword, spinnerContinueForgotPassword,
                    binding_toolbar);
        }
        // Resolves the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
