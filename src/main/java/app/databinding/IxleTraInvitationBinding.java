/*
 * Gives the invitation bottom sheet's delete and resend controls as typed fields. Each control has
 * a ConstraintLayout container, an icon and a text, and delete also has a progress bar. inflate
 * builds the layout with attach set to false, adds it to the parent by hand when asked and calls
 * bind. bind checks seven ids in turn and returns a binding only if all are found. Otherwise it
 * throws with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

/**
 * Holds the views of layout_ixletra_bottomsheet_invitation; every field is set once by bind and
 * never null.
 */
public final class IxleTraInvitationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both "button" fields are ConstraintLayout containers, not Button widgets, so callers get
   * layout methods on them rather than Button ones.
   */
  @NonNull
  public final ConstraintLayout deleteInvitationButton;

  @NonNull
  public final ConstraintLayout resendButton;

  @NonNull
  public final ImageView deleteInvitationIcon;

  @NonNull
  public final ImageView resendIcon;

  @NonNull
  public final ProgressBar deleteInvitationProgress;

  @NonNull
  public final TextView deleteInvitationText;

  @NonNull
  public final TextView resendText;

  private IxleTraInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteInvitationButton,
      @NonNull ConstraintLayout resendButton,
      @NonNull ImageView deleteInvitationIcon,
      @NonNull ImageView resendIcon,
      @NonNull ProgressBar deleteInvitationProgress,
      @NonNull TextView deleteInvitationText,
      @NonNull TextView resendText) {
    this.rootView = rootView;
    this.deleteInvitationButton = deleteInvitationButton;
    this.resendButton = resendButton;
    this.deleteInvitationIcon = deleteInvitationIcon;
    this.resendIcon = resendIcon;
    this.deleteInvitationProgress = deleteInvitationProgress;
    this.deleteInvitationText = deleteInvitationText;
    this.resendText = resendText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxleTraInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the sheet's own root rather than the parent, which bind
    // casts to ConstraintLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ixletra_bottomsheet_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxleTraInvitationBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error after the block can name it.
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // Checks are grouped by view type, not by control. A missing delete text is reported only
      // after both containers, both icons and the progress bar were found.
      id = R.id.button_bottomfragment_ixletra_delete_invition;
      ConstraintLayout deleteInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteInvitationButton == null) {
        break missingId;
      }

      id = R.id.button_ixletra_resend;
      ConstraintLayout resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.icon_bottomfragment_ixletra_delete_invitation;
      ImageView deleteInvitationIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteInvitationIcon == null) {
        break missingId;
      }

      id = R.id.icon_bottomfragment_ixletra_resend;
      ImageView resendIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendIcon == null) {
        break missingId;
      }

      id = R.id.progressbar_bottomfragment_ixletra_delete_invitation;
      ProgressBar deleteInvitationProgress = ViewBindings.findChildViewById(rootView, id);
      if (deleteInvitationProgress == null) {
        break missingId;
      }

      id = R.id.text_bottomfragment_ixletra_delete_invitation;
      TextView deleteInvitationText = ViewBindings.findChildViewById(rootView, id);
      if (deleteInvitationText == null) {
        break missingId;
      }

      id = R.id.text_bottomfragment_ixletra_resend;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById only searches below it. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      return new IxleTraInvitationBinding((ConstraintLayout) rootView,
          deleteInvitationButton, resendButton, deleteInvitationIcon, resendIcon,
          deleteInvitationProgress, deleteInvitationText, resendText);
    }
    // getResourceName converts the last attempted id into its package:type/entry name for the
    // message. It throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
