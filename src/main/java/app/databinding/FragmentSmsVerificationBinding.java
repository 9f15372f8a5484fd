/*
 * Binds the SMS verification layout, whose root is a ScrollView, to seven required children: four
 * TextViews, an ImageView, a Button and an EditText. inflate builds fragment_sms_verification and
 * passes its root to bind. bind looks each id up in a fixed order and builds the binding only when
 * every one is found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class FragmentSmsVerificationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final ImageView headerImageIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button resendSmsButton;

  /**
   * A TextView separate from resendSmsButton. Both ids must be present even though they sit side
   * by side in the field list.
   */
  @NonNull
  public final TextView resendSmsCountdown;

  /**
   * Typed as a plain EditText, unlike the TextInputEditText fields in other bindings, so the view
   * at sms_code_input may be any EditText subclass.
   */
  @NonNull
  public final EditText smsCodeInput;

  private FragmentSmsVerificationBinding(@NonNull ScrollView rootView,
      @NonNull TextView explanationText, @NonNull ImageView headerImageIcon,
      @NonNull TextView headerTitle, @NonNull TextView infoText, @NonNull Button resendSmsButton,
      @NonNull TextView resendSmsCountdown, @NonNull EditText smsCodeInput) {
    this.rootView = rootView;
    this.explanationText = explanationText;
    this.headerImageIcon = headerImageIcon;
    this.headerTitle = headerTitle;
    this.infoText = infoText;
    this.resendSmsButton = resendSmsButton;
    this.resendSmsCountdown = resendSmsCountdown;
    this.smsCodeInput = smsCodeInput;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout's own ScrollView. The
    // addView below runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sms_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // The order of checks decides which id is named. Example: with header_title and info_text both
    // absent, the block exits at header_title and never tries info_text.
    missingId: {
      id = R.id.explanation_text;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.header_image_icon;
      ImageView headerImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerImageIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The id is resend_sms_button, followed by resend_sms_countdown. Each is checked on its own,
      // so either can be the one reported.
      id = R.id.resend_sms_button;
      Button resendSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (resendSmsButton == null) {
        break missingId;
      }

      id = R.id.resend_sms_countdown;
      TextView resendSmsCountdown = ViewBindings.findChildViewById(rootView, id);
      if (resendSmsCountdown == null) {
        break missingId;
      }

      id = R.id.sms_code_input;
      EditText smsCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeInput == null) {
        break missingId;
      }

      // Reached only after all seven children are found. The root cast to ScrollView is checked
      // here.
      return new FragmentSmsVerificationBinding((ScrollView) rootView, explanationText,
          headerImageIcon, headerTitle, infoText, resendSmsButton, resendSmsCountdown,
          smsCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
