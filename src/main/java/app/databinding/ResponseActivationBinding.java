/*
 * Inflates the activity_response_activation layout and binds its eleven required child views by
 * ID. These are a sign-out button, two images, a progress bar and seven text views. Both inflate
 * overloads end in bind, which checks the children in a fixed order. bind either returns an
 * instance whose fields are all non-null or throws naming the first ID it could not find. The
 * fields are final, so a binding always points at the views of the one root it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import views.ChildViewFinder;

public final class ResponseActivationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.button_sign_out. It is the first child checked, so it is the one reported if
   * the whole layout is wrong.
   */
  @NonNull
  public final Button signOutButton;

  /**
   * Found under R.id.check_requested_new_sms and cast to ImageView.
   */
  @NonNull
  public final ImageView checkNewSmsIcon;

  @NonNull
  public final ImageView activationImage;

  /**
   * Found under R.id.progress_activity_response_activation and held as a ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  /**
   * Found under R.id.text_activate_response_request_new_sms. This is a TextView, while
   * checkNewSmsIcon is a separate ImageView from another ID.
   */
  @NonNull
  public final TextView requestNewSmsText;

  @NonNull
  public final TextView interruptedText;

  /**
   * Found under R.id.text_activity_response_change_phonenumber.
   */
  @NonNull
  public final TextView changePhoneText;

  @NonNull
  public final TextView sentToText;

  /**
   * Found under R.id.text_response_activation_not_working. Note the different ID prefix from the
   * neighbouring text_activity_response_ IDs.
   */
  @NonNull
  public final TextView notWorkingText;

  /**
   * Found under R.id.title_activity_response_activation. It is the last lookup, so it is reported
   * only when every earlier child was found.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind. Seven TextView parameters sit in a row, so the
   * order here must match the call in bind, or the views would be bound to the wrong fields
   * without a compile error.
   */
  private ResponseActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button signOutButton, @NonNull ImageView checkNewSmsIcon,
      @NonNull ImageView activationImage, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleText, @NonNull TextView requestNewSmsText,
      @NonNull TextView interruptedText, @NonNull TextView changePhoneText,
      @NonNull TextView sentToText, @NonNull TextView notWorkingText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.signOutButton = signOutButton;
    this.checkNewSmsIcon = checkNewSmsIcon;
    this.activationImage = activationImage;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.requestNewSmsText = requestNewSmsText;
    this.interruptedText = interruptedText;
    this.changePhoneText = changePhoneText;
    this.sentToText = sentToText;
    this.notWorkingText = notWorkingText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs. A
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_response_activation, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseActivationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // id is reassigned before every lookup. After a break it holds the missing ID, and with
      // several absent, the first in this order is reported.
      id = R.id.button_sign_out;
      Button signOutButton = (Button) ChildViewFinder.find(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.check_requested_new_sms;
      ImageView checkNewSmsIcon = (ImageView) ChildViewFinder.find(rootView, id);
      if (checkNewSmsIcon == null) {
        break missingId;
      }

      id = R.id.image_activity_response_activation;
      ImageView activationImage = (ImageView) ChildViewFinder.find(rootView, id);
      if (activationImage == null) {
        break missingId;
      }

      id = R.id.progress_activity_response_activation;
      ProgressBar progressBar = (ProgressBar) ChildViewFinder.find(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_activity_response_activation;
      TextView subtitleText = (TextView) ChildViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_activate_response_request_new_sms;
      TextView requestNewSmsText = (TextView) ChildViewFinder.find(rootView, id);
      if (requestNewSmsText == null) {
        break missingId;
      }

      id = R.id.text_activation_process_interrupted;
      TextView interruptedText = (TextView) ChildViewFinder.find(rootView, id);
      if (interruptedText == null) {
        break missingId;
      }

      id = R.id.text_activity_response_change_phonenumber;
      TextView changePhoneText = (TextView) ChildViewFinder.find(rootView, id);
      if (changePhoneText == null) {
        break missingId;
      }

      id = R.id.text_activity_response_sent_to;
      TextView sentToText = (TextView) ChildViewFinder.find(rootView, id);
      if (sentToText == null) {
        break missingId;
      }

      id = R.id.text_response_activation_not_working;
      TextView notWorkingText = (TextView) ChildViewFinder.find(rootView, id);
      if (notWorkingText == null) {
        break missingId;
      }

      id = R.id.title_activity_response_activation;
      TextView titleText = (TextView) ChildViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the root is not a ConstraintLayout, even
      // after all eleven children were found.
      return new ResponseActivationBinding((ConstraintLayout) rootView, signOutButton,
          checkNewSmsIcon, activationImage, progressBar, subtitleText, requestNewSmsText,
          interruptedText, changePhoneText, sentToText, notWorkingText, titleText);
    }
    // For example, if text_activity_response_sent_to is missing, id still holds that ID. The
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
