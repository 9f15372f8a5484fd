/*
 * Gives the add-contact form's twelve child views and its LinearLayout root as final typed fields.
 * These include three icon and edit-text pairs, their three TextInputLayouts, a PhoneInputView, a
 * button and a spinner. inflate builds fragment_add_contact, optionally adds it to a parent and
 * passes the root to bind. bind resolves each id in a fixed order and builds the binding through
 * the private constructor only when every lookup succeeded. Otherwise it turns the failed id into
 * its resource name and throws, so callers never get a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.custom.PhoneInputView;
import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set only by the private constructor, which only bind calls. A binding
 * that exists therefore holds a view for each field.
 */
public final class AddContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addManuallyButton;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView nameIcon;

  /**
   * The custom view is found like the platform ones. The generic result of findChildViewById is
   * assigned to PhoneInputView, so a view of another class under that id fails with
   * ClassCastException rather than a null check.
   */
  @NonNull
  public final PhoneInputView phoneInput;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextInputEditText textEditResponderAddContactDescription;

  @NonNull
  public final TextInputEditText textEditResponderAddContactEmail;

  @NonNull
  public final TextInputEditText textEditResponderAddContactName;

  @NonNull
  public final TextInputLayout textLayoutResponderAddContactDescription;

  @NonNull
  public final TextInputLayout textLayoutResponderAddContactEmail;

  @NonNull
  public final TextInputLayout textLayoutResponderAddContactName;

  private AddContactBinding(@NonNull LinearLayout rootView, @NonNull Button addManuallyButton,
      @NonNull ImageView descriptionIcon, @NonNull ImageView emailIcon,
      @NonNull ImageView nameIcon, @NonNull PhoneInputView phoneInput,
      @NonNull ProgressBar spinner, @NonNull TextInputEditText textEditResponderAddContactDescription,
      @NonNull TextInputEditText textEditResponderAddContactEmail,
      @NonNull TextInputEditText textEditResponderAddContactName,
      @NonNull TextInputLayout textLayoutResponderAddContactDescription,
      @NonNull TextInputLayout textLayoutResponderAddContactEmail,
      @NonNull TextInputLayout textLayoutResponderAddContactName) {
    this.rootView = rootView;
    this.addManuallyButton = addManuallyButton;
    this.descriptionIcon = descriptionIcon;
    this.emailIcon = emailIcon;
    this.nameIcon = nameIcon;
    this.phoneInput = phoneInput;
    this.spinner = spinner;
    this.textEditResponderAddContactDescription = textEditResponderAddContactDescription;
    this.textEditResponderAddContactEmail = textEditResponderAddContactEmail;
    this.textEditResponderAddContactName = textEditResponderAddContactName;
    this.textLayoutResponderAddContactDescription = textLayoutResponderAddContactDescription;
    this.textLayoutResponderAddContactEmail = textLayoutResponderAddContactEmail;
    this.textLayoutResponderAddContactName = textLayoutResponderAddContactName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root, which bind needs, instead of the parent.
    // The parent, when given, still shapes the layout params. Attaching is done by hand
    // afterwards, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactBinding bind(@NonNull View rootView) {
    // Records the id of each lookup just before it runs, so after a break it names the view that
    // was not found. The compiler accepts its use after the block because every path to that point
    // assigns it first.
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // Lookups follow field order and stop at the first null. If the button and the name layout
      // were both absent, the error would name only button_responder_add_manually.
      id = R.id.button_responder_add_manually;
      Button addManuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (addManuallyButton == null) {
        break missingId;
      }

      id = R.id.icon_responder_add_contact_description;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.icon_responder_add_contact_email;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.icon_responder_add_contact_name;
      ImageView nameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.phoneview_add_contact;
      PhoneInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.spinner_responder_add_manually;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_add_contact_description;
      // findChildViewById searches the subtrees of the root's children, not the root itself, and
      // returns null when the root is not a ViewGroup. In that case the very first lookup already
      // fails.
      TextInputEditText textEditResponderAddContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEditResponderAddContactDescription == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_add_contact_email;
      TextInputEditText textEditResponderAddContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEditResponderAddContactEmail == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_add_contact_name;
      TextInputEditText textEditResponderAddContactName = ViewBindings.findChildViewById(rootView, id);
      if (textEditResponderAddContactName == null) {
        break missingId;
      }

      id = R.id.text_layout_responder_add_contact_description;
      TextInputLayout textLayoutResponderAddContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutResponderAddContactDescription == null) {
        break missingId;
      }

      id = R.id.text_layout_responder_add_contact_email;
      TextInputLayout textLayoutResponderAddContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutResponderAddContactEmail == null) {
        break missingId;
      }

      id = R.id.text_layout_responder_add_contact_name;
      TextInputLayout textLayoutResponderAddContactName = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutResponderAddContactName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null. The root is cast to LinearLayout,
      // which throws ClassCastException if the inflated root has another type.
      return new AddContactBinding((LinearLayout) rootView, addManuallyButton, descriptionIcon,
          emailIcon, nameIcon, phoneInput, spinner, textEditResponderAddContactDescription,
          textEditResponderAddContactEmail, textEditResponderAddContactName,
          textLayoutResponderAddContactDescription, textLayoutResponderAddContactEmail,
          textLayoutResponderAddContactName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view ends in this NullPointerException. No binding object is created on
    // that path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
