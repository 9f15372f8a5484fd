/*
 * Binds the change-password layout to typed fields so callers can reach its views without repeated
 * id lookups. inflate builds the view tree from fragment_settings_change_password, adds it to a
 * parent if asked, and hands the tree's root to bind. bind finds thirteen required views by id,
 * wraps the password-hints container in a nested PasswordCheckBinding, and passes all of them to
 * the private constructor. An instance is built only when every lookup succeeds, so each public
 * field is non-null and fixed for the life of the object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One instance wraps one inflated view tree. Every field is final and set once in the private
 * constructor, so inflate and bind are the only ways to get an instance.
 */
public final class FragmentChangePasswordBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the passed view to LinearLayout,
   * so a root of any other type fails with ClassCastException and no instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSaveChangedPassword;

  @NonNull
  public final FrameLayout buttonSaveChangedPasswordContainer;

  /**
   * Holds a nested binding rather than a view. bind finds the hints container by id and wraps it
   * with PasswordCheckBinding.bind, so the container's children are reached through this object
   * and not through fields of this class.
   */
  @NonNull
  public final PasswordCheckBinding containerChangePasswordPasswordHints;

  @NonNull
  public final ConstraintLayout contentFragmentChangePassword;

  @NonNull
  public final TextInputEditText editCurrentPassword;

  @NonNull
  public final TextInputEditText editEnterNewPassword;

  @NonNull
  public final TextInputEditText editReenterNewPassword;

  /**
   * Filled from id imageview_password_icon_password. The field name and the id differ, so a search
   * for one will not turn up the other.
   */
  @NonNull
  public final ImageView imagePasswordIcon;

  @NonNull
  public final TextInputLayout inputCurrentPassword;

  @NonNull
  public final TextInputLayout inputEnterNewPassword;

  @NonNull
  public final TextInputLayout inputReenterNewPassword;

  @NonNull
  public final ScrollView scrollViewChangePassword;

  @NonNull
  public final ProgressBar spinnerSaveChangedPassword;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSaveChangedPassword,
      @NonNull FrameLayout buttonSaveChangedPasswordContainer,
      @NonNull PasswordCheckBinding containerChangePasswordPasswordHints,
      @NonNull ConstraintLayout contentFragmentChangePassword,
      @NonNull TextInputEditText editCurrentPassword,
      @NonNull TextInputEditText editEnterNewPassword,
      @NonNull TextInputEditText editReenterNewPassword, @NonNull ImageView imagePasswordIcon,
      @NonNull TextInputLayout inputCurrentPassword,
      @NonNull TextInputLayout inputEnterNewPassword,
      @NonNull TextInputLayout inputReenterNewPassword,
      @NonNull ScrollView scrollViewChangePassword,
      @NonNull ProgressBar spinnerSaveChangedPassword) {
    this.rootView = rootView;
    this.buttonSaveChangedPassword = buttonSaveChangedPassword;
    this.buttonSaveChangedPasswordContainer = buttonSaveChangedPasswordContainer;
    this.containerChangePasswordPasswordHints = containerChangePasswordPasswordHints;
    this.contentFragmentChangePassword = contentFragmentChangePassword;
    this.editCurrentPassword = editCurrentPassword;
    this.editEnterNewPassword = editEnterNewPassword;
    this.editReenterNewPassword = editReenterNewPassword;
    this.imagePasswordIcon = imagePasswordIcon;
    this.inputCurrentPassword = inputCurrentPassword;
    this.inputEnterNewPassword = inputEnterNewPassword;
    this.inputReenterNewPassword = inputReenterNewPassword;
    this.scrollViewChangePassword = scrollViewChangePassword;
    this.spinnerSaveChangedPassword = spinnerSaveChangedPassword;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a copy or a lookup.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A non-null parent then only supplies layout params,
    // and the view is added by hand below. With attachToRoot true, LayoutInflater would return the
    // parent instead of the layout's root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings_change_password, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. A null parent with true throws
      // NullPointerException here, after inflation but before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried.
    // Control reaches the throw below only on a miss, and a full set of hits returns from inside
    // the block. The label and the later local String share a name, which Java allows because
    // labels have their own namespace.
    missingId: {
      id = R.id.button_save_changed_password;
      Button buttonSaveChangedPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveChangedPassword == null) {
        break missingId;
      }

      id = R.id.button_save_changed_password_container;
      FrameLayout buttonSaveChangedPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveChangedPasswordContainer == null) {
        break missingId;
      }

      id = R.id.container_change_password_password_hints;
      // Kept only as a plain View, because the class stores the PasswordCheckBinding built from it
      // and never the container itself.
      View containerChangePasswordPasswordHints = ViewBindings.findChildViewById(rootView, id);
      if (containerChangePasswordPasswordHints == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, before the remaining lookups. If
      // it throws, the lookups below never run, and its exception reaches the caller instead of
      // this method's message.
      PasswordCheckBinding binding_containerChangePasswordPasswordHints = PasswordCheckBinding.bind(containerChangePasswordPasswordHints);

      id = R.id.content_fragment_change_password;
      ConstraintLayout contentFragmentChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (contentFragmentChangePassword == null) {
        break missingId;
      }

      id = R.id.edit_current_password;
      TextInputEditText editCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (editCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edit_enter_new_password;
      TextInputEditText editEnterNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editEnterNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_reenter_new_password;
      TextInputEditText editReenterNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editReenterNewPassword == null) {
        break missingId;
      }

      id = R.id.imageview_password_icon_password;
      ImageView imagePasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePasswordIcon == null) {
        break missingId;
      }

      id = R.id.input_current_password;
      TextInputLayout inputCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrentPassword == null) {
        break missingId;
      }

      id = R.id.input_enter_new_password;
      TextInputLayout inputEnterNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputEnterNewPassword == null) {
        break missingId;
      }

      id = R.id.input_reenter_new_password;
      TextInputLayout inputReenterNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputReenterNewPassword == null) {
        break missingId;
      }

      id = R.id.scroll_view_change_password;
      ScrollView scrollViewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChangePassword == null) {
        break missingId;
      }

      id = R.id.spinner_save_changed_password;
      ProgressBar spinnerSaveChangedPassword = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSaveChangedPassword == null) {
        break missingId;
      }

      // The cast uses the view passed in, not a child. A root that is not a LinearLayout fails
      // here, after all thirteen lookups have already succeeded.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, buttonSaveChangedPassword,
          buttonSaveChangedPasswordContainer, binding_containerChangePasswordPasswordHints,
          contentFragmentChangePassword, editCurrentPassword, editEnterNewPassword,
          editReenterNewPassword, imagePasswordIcon, inputCurrentPassword, inputEnterNewPassword,
          inputReenterNewPassword, scrollViewChangePassword, spinnerSaveChangedPassword);
    }
    // Example: if edit_enter_new_password is absent, the block exits with id equal to
    // R.id.edit_enter_new_password. getResourceName then gives that id's full name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than a partly filled binding, so no field can be null once
    // bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
