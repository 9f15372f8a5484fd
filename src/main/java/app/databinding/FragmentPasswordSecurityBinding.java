/*
 * Binds the password-and-security settings layout to six required views under a ConstraintLayout
 * root: two divider ImageViews, two other ImageViews and two ConstraintLayouts, one for changing
 * and one for resetting the password. inflate builds fragment_settings_password_security and
 * passes its root to bind. bind checks the six ids in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names it. An instance is therefore built only when
 * all six views are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class FragmentPasswordSecurityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The dividers are typed as ImageView, so code that sets or reads them gets ImageView methods,
   * not those of a generic View.
   */
  @NonNull
  public final ImageView dividerChangePassword;

  @NonNull
  public final ImageView dividerResetPassword;

  @NonNull
  public final ImageView imageChangePassword;

  @NonNull
  public final ImageView imageResetPassword;

  /**
   * A nested ConstraintLayout found by id inside the root. It is a separate object from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutSettingsPasswordSecurityChangePassword;

  @NonNull
  public final ConstraintLayout layoutSettingsPasswordSecurityResetPassword;

  private FragmentPasswordSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerChangePassword, @NonNull ImageView dividerResetPassword,
      @NonNull ImageView imageChangePassword, @NonNull ImageView imageResetPassword,
      @NonNull ConstraintLayout layoutSettingsPasswordSecurityChangePassword,
      @NonNull ConstraintLayout layoutSettingsPasswordSecurityResetPassword) {
    this.rootView = rootView;
    this.dividerChangePassword = dividerChangePassword;
    this.dividerResetPassword = dividerResetPassword;
    this.imageChangePassword = imageChangePassword;
    this.imageResetPassword = imageResetPassword;
    this.layoutSettingsPasswordSecurityChangePassword = layoutSettingsPasswordSecurityChangePassword;
    this.layoutSettingsPasswordSecurityResetPassword = layoutSettingsPasswordSecurityResetPassword;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives this layout's root instead of the parent. A
    // true attachToParent with a null parent throws NullPointerException on the addView below.
    View root = inflater.inflate(R.layout.fragment_settings_password_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordSecurityBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Checks run in the order of the constructor's parameters. Example: if both images are absent,
    // the block exits at image_change_password, and that is the id reported.
    missingId: {
      id = R.id.divider_change_password;
      ImageView dividerChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (dividerChangePassword == null) {
        break missingId;
      }

      id = R.id.divider_reset_password;
      ImageView dividerResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (dividerResetPassword == null) {
        break missingId;
      }

      id = R.id.image_change_password;
      ImageView imageChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imageChangePassword == null) {
        break missingId;
      }

      id = R.id.image_reset_password;
      ImageView imageResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (imageResetPassword == null) {
        break missingId;
      }

      id = R.id.layout_settings_password_security_change_password;
      // findChildViewById searches below the root, so this id must belong to a descendant, not to
      // the root ConstraintLayout itself.
      ConstraintLayout layoutSettingsPasswordSecurityChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsPasswordSecurityChangePassword == null) {
        break missingId;
      }

      id = R.id.layout_settings_password_security_reset_password;
      ConstraintLayout layoutSettingsPasswordSecurityResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsPasswordSecurityResetPassword == null) {
        break missingId;
      }

      // Built only after all six lookups succeed. The root cast to ConstraintLayout is checked
      // here last.
      return new FragmentPasswordSecurityBinding((ConstraintLayout) rootView, dividerChangePassword,
          dividerResetPassword, imageChangePassword, imageResetPassword,
          layoutSettingsPasswordSecurityChangePassword,
          layoutSettingsPasswordSecurityResetPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
