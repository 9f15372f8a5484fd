/*
 * Binds a ScrollView layout to typed fields so callers can reach its views without their own id
 * lookups; the layout holds first- and last-name inputs, a button inside a container, a progress
 * bar, an image and two text views. Callers either call inflate, which builds the layout and then
 * hands it to bind, or call bind on a hierarchy that is already inflated. bind resolves every
 * required child in a fixed order and fails on the first one that is absent. The object it returns
 * only holds references into that view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EnterUserDataBinding {
    /**
     * Top of the bound tree, reached only through getRoot; bind casts the passed view to
     * ScrollView, so a layout with a different top element fails with ClassCastException.
     */
    private final ScrollView rootView;

    public final Button buttonSignIn;

    public final FrameLayout buttonSignInContainer;

    public final TextInputEditText editFirstName;

    public final TextInputEditText editLastName;

    public final ImageView imageYourName;

    public final TextInputLayout inputFirstName;

    public final TextInputLayout inputLastName;

    public final ProgressBar spinnerSignIn;

    public final TextView textEnterFirstLastname;

    public final TextView titleYourName;

    private EnterUserDataBinding(ScrollView rootView, Button buttonSignIn,
                                        FrameLayout buttonSignInContainer, TextInputEditText editFirstName,
                                        TextInputEditText editLastName, ImageView imageYourName,
                                        TextInputLayout inputFirstName, TextInputLayout inputLastName,
                                        ProgressBar spinnerSignIn, TextView textEnterFirstLastname,
                                        TextView titleYourName) {
        this.rootView = rootView;
        this.buttonSignIn = buttonSignIn;
        this.buttonSignInContainer = buttonSignInContainer;
        this.editFirstName = editFirstName;
        this.editLastName = editLastName;
        this.imageYourName = imageYourName;
        this.inputFirstName = inputFirstName;
        this.inputLastName = inputLastName;
        this.spinnerSignIn = spinnerSignIn;
        this.textEnterFirstLastname = textEnterFirstLastname;
        this.titleYourName = titleYourName;
    }

    /**
     * Returns exactly the view that was passed to bind, the top of the inflated layout.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    public static EnterUserDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater take layout parameters
        // from parent without adding the view. Attaching is done separately below, and asking for
        // it with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_enter_user_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each field under rootView and throws NullPointerException naming the first resource id
     * that is not found.
     */
    public static EnterUserDataBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The labelled block is the single exit for failures: each lookup stores its id first, so
        // a break leaves id holding the id that came back null. For example, if edit_first_name
        // and edit_last_name exist but imageView_your_name does not, id is
        // R.id.imageView_your_name at the break, and the ids after it are never looked up.
        missingId: {
            id = R.id.button_sign_in;
            Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }

            id = R.id.button_sign_in_container;
            FrameLayout buttonSignInContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignInContainer == null) {
                break missingId;
            }

            id = R.id.edit_first_name;
            TextInputEditText editFirstName = ViewBindings.findChildViewById(rootView, id);
            if (editFirstName == null) {
                break missingId;
            }

            id = R.id.edit_last_name;
            TextInputEditText editLastName = ViewBindings.findChildViewById(rootView, id);
            if (editLastName == null) {
                break missingId;
            }

            id = R.id.imageView_your_name;
            ImageView imageYourName = ViewBindings.findChildViewById(rootView, id);
            if (imageYourName == null) {
                break missingId;
            }

            id = R.id.input_first_name;
            TextInputLayout inputFirstName = ViewBindings.findChildViewById(rootView, id);
            if (inputFirstName == null) {
                break missingId;
            }

            id = R.id.input_last_name;
            TextInputLayout inputLastName = ViewBindings.findChildViewById(rootView, id);
            if (inputLastName == null) {
                break missingId;
            }

            id = R.id.spinner_sign_in;
            ProgressBar spinnerSignIn = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSignIn == null) {
                break missingId;
            }

            id = R.id.textview_enter_first_lastname;
            TextView textEnterFirstLastname = ViewBindings.findChildViewById(rootView, id);
            if (textEnterFirstLastname == null) {
                break missingId;
            }

            id = R.id.title_your_name;
            TextView titleYourName = ViewBindings.findChildViewById(rootView, id);
            if (titleYourName == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The two TextInputEditText and two
            // TextInputLayout arguments share types, so the compiler cannot catch a swap; the
            // order must match the constructor's parameter order.
            return new EnterUserDataBinding((ScrollView) rootView, buttonSignIn, buttonSignInContainer,
                   editFirstName, editLastName, imageYourName, inputFirstName, inputLastName,
                   spinnerSignIn, textEnterFirstLastname, titleYourName);
        }
        // Converts the numeric id to its resource name of the form package:type/entry, so the
        // message names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
