/*
 * Binds a ConstraintLayout root with two clickable-area containers, a divider, two icons and two
 * text views to final fields. inflate creates the layout and passes its root to bind. bind finds
 * the seven children by id in order and builds the binding only when all are present. A missing
 * child makes bind throw a NullPointerException carrying that child's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentResponderBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addContactContainer;

  @NonNull
  public final ConstraintLayout addManuallyContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView keyboardIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView manualText;

  /**
   * The private constructor takes the views in the order bind finds them, which matches the field
   * declaration order.
   */
  private FragmentResponderBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addContactContainer,
      @NonNull ConstraintLayout addManuallyContainer, @NonNull View divider,
      @NonNull ImageView keyboardIcon, @NonNull ImageView phoneIcon, @NonNull TextView contactText,
      @NonNull TextView manualText) {
    this.rootView = rootView;
    this.addContactContainer = addContactContainer;
    this.addManuallyContainer = addManuallyContainer;
    this.divider = divider;
    this.keyboardIcon = keyboardIcon;
    this.phoneIcon = phoneIcon;
    this.contactText = contactText;
    this.manualText = manualText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResponderBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups nest in order (two containers, divider, two icons, two texts), each assigning
    // id before searching. The first null result breaks out with id still naming the missing view.
    // For example, if only the keyboard icon is absent, the message names
    // icon_keyboard_responder_bottomsheet and the last three views are not searched.
    missingId: {
      id = R.id.container_responder_bottomsheet_add_contact;
      ConstraintLayout addContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContactContainer != null) {
        id = R.id.container_responder_bottomsheet_add_manually;
        ConstraintLayout addManuallyContainer = ViewBindings.findChildViewById(rootView, id);
        if (addManuallyContainer != null) {
          id = R.id.divider_responder_bottomsheet_add_contact;
          // The divider is typed as plain View, so any view carrying this id passes.
          View divider = ViewBindings.findChildViewById(rootView, id);
          if (divider != null) {
            id = R.id.icon_keyboard_responder_bottomsheet;
            ImageView keyboardIcon = ViewBindings.findChildViewById(rootView, id);
            if (keyboardIcon != null) {
              id = R.id.icon_phone_responder_bottomsheet;
              ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
              if (phoneIcon != null) {
                id = R.id.text_responder_contact;
                TextView contactText = ViewBindings.findChildViewById(rootView, id);
                if (contactText != null) {
                  id = R.id.text_responder_manual;
                  TextView manualText = ViewBindings.findChildViewById(rootView, id);
                  if (manualText != null) {
                    // Reached only after all seven views were found; the root cast throws
                    // ClassCastException for a root other than ConstraintLayout.
                    return new FragmentResponderBottomSheetBinding((ConstraintLayout) rootView,
                        addContactContainer, addManuallyContainer, divider, keyboardIcon, phoneIcon,
                        contactText, manualText);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Only a failed lookup reaches this line, since success returns from inside the nest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentResponderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root for bind; attaching to parent happens only on
    // request.
    View root = inflater.inflate(R.layout.fragment_responder_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
