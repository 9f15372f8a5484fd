/*
 * Binds the view_phonenumber layout: a progress bar, a text input with its wrapping
 * TextInputLayout, a spinner and a dial-code TextView, all under a ConstraintLayout root. inflate
 * builds the tree and calls bind. bind finds each child in turn and either returns all five or
 * throws on the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class PhoneNumberBinding {

    private final ConstraintLayout rootView;
    public final ProgressBar changePhoneProgress;
    public final TextInputEditText editPhoneView;

    public final TextInputLayout inputPhoneView;

    public final Spinner spinnerPhoneView;

    public final TextView textDialcodePhoneView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument against null.
     */
    private PhoneNumberBinding(ConstraintLayout rootView, ProgressBar changePhoneProgress,
            TextInputEditText editPhoneView, TextInputLayout inputPhoneView, Spinner spinnerPhoneView,
            TextView textDialcodePhoneView) {
        this.rootView = rootView;
        this.changePhoneProgress = changePhoneProgress;
        this.editPhoneView = editPhoneView;
        this.inputPhoneView = inputPhoneView;
        this.spinnerPhoneView = spinnerPhoneView;
        this.textDialcodePhoneView = textDialcodePhoneView;
    }

    /**
     * Lookups go progress, edit text, input layout, spinner, dial-code text; the exception names
     * the first of these that is missing.
     */
    public static PhoneNumberBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.change_phone_progress;
            // This cast and the ones below are unchecked: a view with the right id but another
            // class throws ClassCastException, not the missing-view exception.
            ProgressBar changePhoneProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (changePhoneProgress == null) {
                break missingId;
            }

            id = R.id.edit_phone_view;
            // findChildViewById searches the whole subtree of each child of the root, so the edit
            // text is found even when it is nested inside the TextInputLayout.
            TextInputEditText editPhoneView = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editPhoneView == null) {
                break missingId;
            }

            id = R.id.input_phone_view;
            TextInputLayout inputPhoneView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputPhoneView == null) {
                break missingId;
            }

            id = R.id.spinner_phone_view;
            Spinner spinnerPhoneView = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinnerPhoneView == null) {
                break missingId;
            }

            id = R.id.text_dialcode_phone_view;
            TextView textDialcodePhoneView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDialcodePhoneView == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of any other type fails with
            // ClassCastException here.
            return new PhoneNumberBinding((ConstraintLayout) rootView, changePhoneProgress,
                    editPhoneView, inputPhoneView, spinnerPhoneView, textDialcodePhoneView);
        }
        // Example: if the first four views exist but text_dialcode_phone_view does not, id still
        // holds that id and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view here, so attachToParent true requires a non-null
        // parent for the addView below.
        View root = inflater.inflate(R.layout.view_phonenumber, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
