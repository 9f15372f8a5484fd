/*
 * Inflates the fragment_login layout and binds twenty required child views by ID. These are the
 * sign-in button and its frame, four containers, the email and password fields with their
 * TextInputLayout wrappers, a phone input, a logo and seven text views, one of them a progress
 * spinner's neighbour. The only inflate overload takes a parent and an attach flag, and always
 * hands the inflated root to bind. bind looks the children up in a fixed order and throws on the
 * first one it cannot find, so every public field of a built instance is non-null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.custom.PhoneInputView;
import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import views.ChildViewFinder;

public final class LoginFragmentBinding {
  /**
   * The layout's root, held as a ScrollView. bind casts the given view to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under R.id.button_sign_in. The field names in this class often differ from the IDs, so
   * match them through bind rather than by name.
   */
  @NonNull
  public final Button loginButton;

  /**
   * Found under R.id.button_sign_in_container and cast to FrameLayout. It is a separate view from
   * loginButton, looked up second.
   */
  @NonNull
  public final FrameLayout loginButtonContainer;

  @NonNull
  public final ConstraintLayout createAccountContainer;

  /**
   * Found under R.id.container_email_sign_in. The SMS variant, smsSignInContainer, is bound from
   * R.id.container_sms_sign_in a few steps later.
   */
  @NonNull
  public final ConstraintLayout emailSignInContainer;

  @NonNull
  public final FrameLayout loginContainer;

  @NonNull
  public final ConstraintLayout smsSignInContainer;

  /**
   * The inner edit field, found under R.id.edit_email_login. Its wrapper, emailInputLayout, is a
   * different view found under R.id.input_email_login.
   */
  @NonNull
  public final TextInputEditText emailEdit;

  /**
   * The inner edit field, found under R.id.edit_password_login. Its wrapper, passwordInputLayout,
   * comes from R.id.input_password_login.
   */
  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  /**
   * Found under R.id.input_phone_login and cast to the PhoneInputView type imported from the app's
   * custom package.
   */
  @NonNull
  public final PhoneInputView phoneInput;

  @NonNull
  public final TextView headerLabel;

  /**
   * Found under R.id.phone_email_login_switch. It is typed as a TextView, so the cast in bind
   * accepts any TextView subclass at that ID.
   */
  @NonNull
  public final TextView phoneEmailSwitch;

  /**
   * Found under R.id.spinner_sign_in and held as a ProgressBar.
   */
  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView accountQuestionText;

  @NonNull
  public final TextView createAccountText;

  @NonNull
  public final TextView enterPhoneNumberText;

  @NonNull
  public final TextView forgotPasswordText;

  /**
   * Found under R.id.text_login_version. It is the last lookup in bind, so it is reported only
   * when every earlier child was found.
   */
  @NonNull
  public final TextView versionText;

  /**
   * Private, so only bind creates instances. There are twenty-one parameters, many of them
   * TextViews in a row. Their order must match the call at the end of bind, since a swap between
   * same-typed arguments would compile but bind the wrong views.
   */
  private LoginFragmentBinding(@NonNull ScrollView rootView, @NonNull Button loginButton,
      @NonNull FrameLayout loginButtonContainer,
      @NonNull ConstraintLayout createAccountContainer,
      @NonNull ConstraintLayout emailSignInContainer, @NonNull FrameLayout loginContainer,
      @NonNull ConstraintLayout smsSignInContainer, @NonNull TextInputEditText emailEdit,
      @NonNull TextInputEditText passwordEdit, @NonNull ImageView logoImage,
      @NonNull TextInputLayout emailInputLayout, @NonNull TextInputLayout passwordInputLayout,
      @NonNull PhoneInputView phoneInput, @NonNull TextView headerLabel,
      @NonNull TextView phoneEmailSwitch, @NonNull ProgressBar spinner,
      @NonNull TextView accountQuestionText, @NonNull TextView createAccountText,
      @NonNull TextView enterPhoneNumberText, @NonNull TextView forgotPasswordText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginButtonContainer = loginButtonContainer;
    this.createAccountContainer = createAccountContainer;
    this.emailSignInContainer = emailSignInContainer;
    this.loginContainer = loginContainer;
    this.smsSignInContainer = smsSignInContainer;
    this.emailEdit = emailEdit;
    this.passwordEdit = passwordEdit;
    this.logoImage = logoImage;
    this.emailInputLayout = emailInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.phoneInput = phoneInput;
    this.headerLabel = headerLabel;
    this.phoneEmailSwitch = phoneEmailSwitch;
    this.spinner = spinner;
    this.accountQuestionText = accountQuestionText;
    this.createAccountText = createAccountText;
    this.enterPhoneNumberText = enterPhoneNumberText;
    this.forgotPasswordText = forgotPasswordText;
    this.versionText = versionText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind requires. A
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it holding the ID that was not
      // found. With several children absent, the first in this order is the one reported.
      id = R.id.button_sign_in;
      Button loginButton = (Button) ChildViewFinder.find(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.button_sign_in_container;
      FrameLayout loginButtonContainer = (FrameLayout) ChildViewFinder.find(rootView, id);
      if (loginButtonContainer == null) {
        break missingId;
      }

      id = R.id.container_create_account_sign_in;
      ConstraintLayout createAccountContainer = (ConstraintLayout) ChildViewFinder.find(rootView, id);
      if (createAccountContainer == null) {
        break missingId;
      }

      id = R.id.container_email_sign_in;
      ConstraintLayout emailSignInContainer = (ConstraintLayout) ChildViewFinder.find(rootView, id);
      if (emailSignInContainer == null) {
        break missingId;
      }

      id = R.id.container_login;
      FrameLayout loginContainer = (FrameLayout) ChildViewFinder.find(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.container_sms_sign_in;
      ConstraintLayout smsSignInContainer = (ConstraintLayout) ChildViewFinder.find(rootView, id);
      if (smsSignInContainer == null) {
        break missingId;
      }

      id = R.id.edit_email_login;
      TextInputEditText emailEdit = (TextInputEditText) ChildViewFinder.find(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.edit_password_login;
      TextInputEditText passwordEdit = (TextInputEditText) ChildViewFinder.find(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.imageview_logo_sign_in;
      ImageView logoImage = (ImageView) ChildViewFinder.find(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.input_email_login;
      TextInputLayout emailInputLayout = (TextInputLayout) ChildViewFinder.find(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.input_password_login;
      TextInputLayout passwordInputLayout = (TextInputLayout) ChildViewFinder.find(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.input_phone_login;
      PhoneInputView phoneInput = (PhoneInputView) ChildViewFinder.find(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.label_header_sign_in;
      TextView headerLabel = (TextView) ChildViewFinder.find(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.phone_email_login_switch;
      TextView phoneEmailSwitch = (TextView) ChildViewFinder.find(rootView, id);
      if (phoneEmailSwitch == null) {
        break missingId;
      }

      id = R.id.spinner_sign_in;
      ProgressBar spinner = (ProgressBar) ChildViewFinder.find(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_account_question_login;
      TextView accountQuestionText = (TextView) ChildViewFinder.find(rootView, id);
      if (accountQuestionText == null) {
        break missingId;
      }

      id = R.id.text_create_account_login;
      TextView createAccountText = (TextView) ChildViewFinder.find(rootView, id);
      if (createAccountText == null) {
        break missingId;
      }

      id = R.id.text_enter_phone_number;
      TextView enterPhoneNumberText = (TextView) ChildViewFinder.find(rootView, id);
      if (enterPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.text_forgot_password_login;
      TextView forgotPasswordText = (TextView) ChildViewFinder.find(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.text_login_version;
      TextView versionText = (TextView) ChildViewFinder.find(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Casting rootView to ScrollView throws ClassCastException if the bound root is of another
      // type, even after all twenty children were found.
      return new LoginFragmentBinding((ScrollView) rootView, loginButton, loginButtonContainer,
          createAccountContainer, emailSignInContainer, loginContainer, smsSignInContainer,
          emailEdit, passwordEdit, logoImage, emailInputLayout, passwordInputLayout, phoneInput,
          headerLabel, phoneEmailSwitch, spinner, accountQuestionText, createAccountText,
          enterPhoneNumberText, forgotPasswordText, versionText);
    }
    // For example, if text_forgot_password_login is absent, id still holds that ID. The message
    // then ends with the resource's full "package:id/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
