/*
 * Binds the speed-dial edit screen built from fragment_speed_dial_edit, exposing its twelve child
 * views, one of them a PhoneInputView, as public final fields next to the ConstraintLayout root.
 * inflate creates the layout and calls bind, so both entry points end in the same checks. bind
 * walks the ids in a fixed order and returns only after all are found; otherwise it throws naming
 * the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.custom.PhoneInputView;
import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SpeedDialEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editContactPickerButton;

  @NonNull
  public final Button saveContactButton;

  @NonNull
  public final CardView contactPickerCard;

  @NonNull
  public final CardView pictureCard;

  /**
   * Found under the id divider and cast to ImageView, unlike the dividers in EditResponderBinding
   * and TermsAndConditionsBinding, which are kept as plain View.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final ImageView contactImage;

  /**
   * PhoneInputView is a custom view type; bind casts the view under phone_input_speed_dial_edit to
   * it, so the layout must declare that class or a subclass there.
   */
  @NonNull
  public final PhoneInputView phoneInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView imageContentText;

  @NonNull
  public final TextView imageRowText;

  private SpeedDialEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button editContactPickerButton, @NonNull Button saveContactButton,
      @NonNull CardView contactPickerCard, @NonNull CardView pictureCard,
      @NonNull ImageView divider, @NonNull TextInputEditText nameEditText,
      @NonNull ImageView contactImage, @NonNull PhoneInputView phoneInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextView descriptionText,
      @NonNull TextView imageContentText, @NonNull TextView imageRowText) {
    this.rootView = rootView;
    this.editContactPickerButton = editContactPickerButton;
    this.saveContactButton = saveContactButton;
    this.contactPickerCard = contactPickerCard;
    this.pictureCard = pictureCard;
    this.divider = divider;
    this.nameEditText = nameEditText;
    this.contactImage = contactImage;
    this.phoneInput = phoneInput;
    this.nameLayout = nameLayout;
    this.descriptionText = descriptionText;
    this.imageContentText = imageContentText;
    this.imageRowText = imageRowText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the root stays detached for the caller to place; with true, parent
   * must be non-null, since addView is called on it directly before bind runs.
   */
  @NonNull
  public static SpeedDialEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_speed_dial_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids, not only one from inflate; the lookups
   * need the views to sit below rootView, and the final cast needs rootView to be a
   * ConstraintLayout.
   */
  @NonNull
  public static SpeedDialEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Every step writes id first, then searches; a null result leaves the block with id still
      // naming the view that failed, so a layout without the save button stops at
      // button_save_speed_dial_contact and never checks the cards.
      id = R.id.button_edit_speed_dial_contact_picker;
      Button editContactPickerButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editContactPickerButton == null) {
        break missingId;
      }

      id = R.id.button_save_speed_dial_contact;
      Button saveContactButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (saveContactButton == null) {
        break missingId;
      }

      id = R.id.card_speed_dial_contact_picker;
      CardView contactPickerCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contactPickerCard == null) {
        break missingId;
      }

      id = R.id.card_speed_dial_picture;
      CardView pictureCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pictureCard == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_speed_dial_name;
      TextInputEditText nameEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.image_speed_dial_contact;
      ImageView contactImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.phone_input_speed_dial_edit;
      PhoneInputView phoneInput = (PhoneInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.text_layout_speed_dial_name;
      TextInputLayout nameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.text_speed_dial_edit_description;
      TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_speed_dial_image_content;
      TextView imageContentText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageContentText == null) {
        break missingId;
      }

      id = R.id.text_speed_dial_image_row_text;
      TextView imageRowText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageRowText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what lets every field
      // keep its NonNull promise.
      return new SpeedDialEditBinding((ConstraintLayout) rootView, editContactPickerButton,
          saveContactButton, contactPickerCard, pictureCard, divider, nameEditText, contactImage,
          phoneInput, nameLayout, descriptionText, imageContentText, imageRowText);
    }
    // getResourceName can itself throw Resources.NotFoundException if id is unknown to rootView's
    // resources, in which case that exception replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
