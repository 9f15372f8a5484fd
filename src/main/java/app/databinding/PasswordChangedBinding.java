/*
 * Gives the password-changed screen's ConstraintLayout root, an OK button, an image and a title as
 * fields. inflate builds fragment_password_changed and calls bind with the new root. bind resolves
 * the three children in order. It returns a binding only when all are present, and otherwise
 * throws with the name of the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class PasswordChangedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private PasswordChangedBinding(@NonNull ConstraintLayout rootView, @NonNull Button okButton,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns this layout's root for bind. When attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_password_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordChangedBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // Lookups go button, image, title. The first null stops the block, and later views are not
      // checked.
      id = R.id.button_password_changed_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.image_password_changed;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_password_changed;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached with all three children found. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new PasswordChangedBinding((ConstraintLayout) rootView, okButton, image, title);
    }
    // The int id is turned into its package:type/entry name for the message. Resources throws if
    // that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
