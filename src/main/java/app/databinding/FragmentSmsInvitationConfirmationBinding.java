/*
 * Binds the SMS invitation confirmation layout, whose root is a ScrollView, to eight required
 * children. These are a Button, a ConstraintLayout, two TextInputEditText and two TextInputLayout
 * fields for first and last name, a PhoneInputView, and a TextView. inflate builds
 * fragment_sms_invitation_confirmation and hands its root to bind. bind finds the children by id
 * in a fixed order and creates the binding only when all eight exist; otherwise it throws naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.custom.PhoneInputView;
import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSmsInvitationConfirmationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonInviteSeniorSms;

  /**
   * A child found by id, not the root. The root is the ScrollView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutInvitationConfirmation;

  /**
   * The edit text and its TextInputLayout are separate fields found by separate ids. A layout
   * holding the wrapper but not the edit text, or the reverse, still fails bind.
   */
  @NonNull
  public final TextInputEditText editFirstName;

  @NonNull
  public final TextInputEditText editLastName;

  @NonNull
  public final TextInputLayout inputFirstName;

  @NonNull
  public final TextInputLayout inputLastName;

  /**
   * Typed as the app's own PhoneInputView, so the view at input_phone_confirmation must be that
   * class, or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final PhoneInputView inputPhoneConfirmation;

  @NonNull
  public final TextView textInvitationConfirmation;

  private FragmentSmsInvitationConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonInviteSeniorSms,
      @NonNull ConstraintLayout constraintLayoutInvitationConfirmation,
      @NonNull TextInputEditText editFirstName, @NonNull TextInputEditText editLastName,
      @NonNull TextInputLayout inputFirstName, @NonNull TextInputLayout inputLastName,
      @NonNull PhoneInputView inputPhoneConfirmation, @NonNull TextView textInvitationConfirmation) {
    this.rootView = rootView;
    this.buttonInviteSeniorSms = buttonInviteSeniorSms;
    this.constraintLayoutInvitationConfirmation = constraintLayoutInvitationConfirmation;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputPhoneConfirmation = inputPhoneConfirmation;
    this.textInvitationConfirmation = textInvitationConfirmation;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsInvitationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated ScrollView and not the parent. A true
    // attachToParent adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sms_invitation_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsInvitationConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Example of ordering: if both last-name views are absent, the block exits at edit_last_name,
    // which is checked before input_last_name, and that id is the one reported.
    missingId: {
      id = R.id.button_invite_senior_sms;
      Button buttonInviteSeniorSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteSeniorSms == null) {
        break missingId;
      }

      id = R.id.constraint_layout_invitation_confirmation;
      ConstraintLayout constraintLayoutInvitationConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutInvitationConfirmation == null) {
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

      id = R.id.input_phone_confirmation;
      // The result type is inferred from the target variable, so a view of another class under
      // this id fails here with ClassCastException rather than with the missing-view message.
      PhoneInputView inputPhoneConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneConfirmation == null) {
        break missingId;
      }

      id = R.id.text_invitation_confirmation;
      TextView textInvitationConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (textInvitationConfirmation == null) {
        break missingId;
      }

      // All eight lookups have succeeded at this point. The cast then requires the root to be a
      // ScrollView.
      return new FragmentSmsInvitationConfirmationBinding((ScrollView) rootView,
          buttonInviteSeniorSms, constraintLayoutInvitationConfirmation, editFirstName, editLastName,
          inputFirstName, inputLastName, inputPhoneConfirmation, textInvitationConfirmation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
