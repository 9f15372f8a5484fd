/*
 * Holds typed references to the address, city and zip input fields and their wrapping layouts, all
 * found under one ConstraintLayout root. The only way to get an instance is bind, which looks up
 * the six views by id in a fixed order and either returns a binding with every reference set or
 * throws naming the first id it could not find. There is no inflate here, so the caller must pass
 * an already inflated view, as CreateContactBinding.bind does for a view nested in its own layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddressEditBinding {
  /**
   * Private and handed out only by getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of any other type fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText addressEdit;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText cityEdit;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final TextInputEditText zipEdit;

  private AddressEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputEditText addressEdit,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputEditText cityEdit,
      @NonNull TextInputLayout zipLayout, @NonNull TextInputEditText zipEdit) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressEdit = addressEdit;
    this.cityLayout = cityLayout;
    this.cityEdit = cityEdit;
    this.zipLayout = zipLayout;
    this.zipEdit = zipEdit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step writes id before searching, so on an early exit id names the first view in this
    // order that was absent; later ids are never checked, so one call reports at most one missing
    // view.
    missingId: {
      id = R.id.input_address_layout;
      TextInputLayout addressLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.input_address_text;
      TextInputEditText addressEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.input_city_layout;
      TextInputLayout cityLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.input_city_text;
      TextInputEditText cityEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.input_zip_layout;
      TextInputLayout zipLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = R.id.input_zip_text;
      TextInputEditText zipEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zipEdit == null) {
        break missingId;
      }

      return new AddressEditBinding((ConstraintLayout) rootView, addressLayout, addressEdit,
          cityLayout, cityEdit, zipLayout, zipEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
