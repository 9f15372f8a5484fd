/*
 * Binds the item_pending_outgoing_invitation layout. That layout has a ConstraintLayout root, a
 * divider, an edit icon, an image and two text views for a name and a phone number. inflate passes
 * the inflated root to bind. bind resolves the five children in a fixed order and throws naming
 * the first ID that is not found. The root doubles as the container field, so no extra lookup is
 * needed for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import views.ChildViewFinder;

public final class PendingInvitationItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind assigns both from the root passed in.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Held as a plain View, so bind applies no cast and any view type at
   * R.id.divider_pending_outgoing is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView invitationImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  /**
   * Private, so only bind creates instances. nameText and phoneText share a type, so their order
   * here must match the call in bind.
   */
  private PendingInvitationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView editIcon,
      @NonNull ImageView invitationImage, @NonNull TextView nameText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.editIcon = editIcon;
    this.invitationImage = invitationImage;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingInvitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's own root. The parent, if given,
    // still sets its layout params.
    View root = inflater.inflate(R.layout.item_pending_outgoing_invitation, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingInvitationItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so a break leaves the missing ID in it for the error message.
      id = R.id.divider_pending_outgoing;
      View divider = ChildViewFinder.find(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_pending_invitation_edit;
      ImageView editIcon = (ImageView) ChildViewFinder.find(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.image_view_pending_outgoing_invitation;
      ImageView invitationImage = (ImageView) ChildViewFinder.find(rootView, id);
      if (invitationImage == null) {
        break missingId;
      }

      id = R.id.text_pending_invitation_name;
      TextView nameText = (TextView) ChildViewFinder.find(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.text_pending_invitation_phone;
      TextView phoneText = (TextView) ChildViewFinder.find(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // The cast repeats the one above and cannot fail at this point, since the same view already
      // passed it.
      return new PendingInvitationItemBinding((ConstraintLayout) rootView, container, divider,
          editIcon, invitationImage, nameText, phoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
