/*
 * Binds the contact creation screen: inflate builds the fragment_create_contact layout and hands
 * its root to bind, which resolves thirteen child views by id and wraps them in one object with
 * public final fields. The address block is bound through a nested AddressEditBinding, so its six
 * fields are reached through addressFields rather than directly. bind either returns a complete
 * binding or throws, naming the first missing id; a failure inside the nested bind escapes with
 * that binding's own message instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreateContactBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText descriptionEdit;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView pendingInvitationIcon;

  @NonNull
  public final FrameLayout addressContainer;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Bound from the view with id item_address_edit_text, not from include_create_address, which is
   * kept separately as the FrameLayout addressContainer.
   */
  @NonNull
  public final AddressEditBinding addressFields;

  @NonNull
  public final RecyclerView emailList;

  @NonNull
  public final RecyclerView phoneList;

  @NonNull
  public final ProgressBar progressBar;

  private CreateContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText descriptionEdit, @NonNull TextInputEditText nameEdit,
      @NonNull ImageView avatarImage, @NonNull ImageView addressIcon,
      @NonNull ImageView emailIcon, @NonNull ImageView pendingInvitationIcon,
      @NonNull FrameLayout addressContainer, @NonNull TextInputLayout descriptionLayout,
      @NonNull TextInputLayout firstNameLayout, @NonNull AddressEditBinding addressFields,
      @NonNull RecyclerView emailList, @NonNull RecyclerView phoneList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.descriptionEdit = descriptionEdit;
    this.nameEdit = nameEdit;
    this.avatarImage = avatarImage;
    this.addressIcon = addressIcon;
    this.emailIcon = emailIcon;
    this.pendingInvitationIcon = pendingInvitationIcon;
    this.addressContainer = addressContainer;
    this.descriptionLayout = descriptionLayout;
    this.firstNameLayout = firstNameLayout;
    this.addressFields = addressFields;
    this.emailList = emailList;
    this.phoneList = phoneList;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so a non-null parent still supplies layout parameters, then
   * adds the root itself when attachToParent is true; parent must therefore be non-null whenever
   * attachToParent is true. The result comes from bind, so a layout missing any required view
   * throws here.
   */
  @NonNull
  public static CreateContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding these ids below it; the root cast happens only in
   * the final return, so a root of the wrong type fails with ClassCastException after all lookups
   * have succeeded.
   */
  @NonNull
  public static CreateContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.edit_desc_contact;
      TextInputEditText descriptionEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.edit_name_contact;
      TextInputEditText nameEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView avatarImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.image_view_address;
      ImageView addressIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.image_view_email;
      ImageView emailIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.image_view_pending_outgoing_invitation;
      ImageView pendingInvitationIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pendingInvitationIcon == null) {
        break missingId;
      }

      id = R.id.include_create_address;
      FrameLayout addressContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.input_desc_contact;
      TextInputLayout descriptionLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.input_first_name_account;
      TextInputLayout firstNameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.item_address_edit_text;
      // Looked up as a plain View because only its presence is checked here; its type and its own
      // children are checked by AddressEditBinding.bind.
      View view_item_address_edit_text = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view_item_address_edit_text == null) {
        break missingId;
      }
      // This call sits outside the missingId checks: if the nested layout lacks one of its fields,
      // AddressEditBinding throws its own NullPointerException naming that field, and the lookups
      // for the two lists and the progress bar never run.
      AddressEditBinding addressFields = AddressEditBinding.bind(view_item_address_edit_text);

      id = R.id.recycler_create_email;
      RecyclerView emailList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailList == null) {
        break missingId;
      }

      id = R.id.recycler_create_phone;
      RecyclerView phoneList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneList == null) {
        break missingId;
      }

      id = R.id.spinner_waiting_create;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CreateContactBinding((ConstraintLayout) rootView, descriptionEdit, nameEdit,
          avatarImage, addressIcon, emailIcon, pendingInvitationIcon, addressContainer,
          descriptionLayout, firstNameLayout, addressFields, emailList, phoneList, progressBar);
    }
    // getResourceName turns the saved id into a name of the form package:id/entry, so a missing
    // phone list gives a message ending in id/recycler_create_phone; an id unknown to these
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
