/*
 * Gives the permissions explanation screen's ScrollView root as a field. It also exposes an OK
 * button, four icons and five texts for contacts, location, location accuracy, messaging and
 * phone, and three explanation and title texts. The short inflate delegates to the full one with
 * no parent. The full one builds fragment_permissions_explanation, optionally adds it and calls
 * bind. bind checks thirteen ids in a fixed order and builds the binding only if every one is
 * found. Otherwise it throws with the resource name of the first absent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

/**
 * Only bind creates instances, through the private constructor, and all thirteen child fields plus
 * the root are final and non-null once built.
 */
public final class PermissionsExplanationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView contactsIcon;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ImageView messagingIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView contactsText;

  @NonNull
  public final TextView locationText;

  /**
   * Location has a second text here, so location has two TextViews but one icon, unlike the other
   * permissions.
   */
  @NonNull
  public final TextView locationAccuracyText;

  @NonNull
  public final TextView messagingText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView textviewPermissionsExplanation;

  @NonNull
  public final TextView textviewPermissionsExplanationBottom;

  @NonNull
  public final TextView textviewPermissionsNeededTitle;

  private PermissionsExplanationBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
      @NonNull ImageView contactsIcon, @NonNull ImageView locationIcon,
      @NonNull ImageView messagingIcon, @NonNull ImageView phoneIcon,
      @NonNull TextView contactsText, @NonNull TextView locationText,
      @NonNull TextView locationAccuracyText, @NonNull TextView messagingText,
      @NonNull TextView phoneText, @NonNull TextView textviewPermissionsExplanation,
      @NonNull TextView textviewPermissionsExplanationBottom,
      @NonNull TextView textviewPermissionsNeededTitle) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.contactsIcon = contactsIcon;
    this.locationIcon = locationIcon;
    this.messagingIcon = messagingIcon;
    this.phoneIcon = phoneIcon;
    this.contactsText = contactsText;
    this.locationText = locationText;
    this.locationAccuracyText = locationAccuracyText;
    this.messagingText = messagingText;
    this.phoneText = phoneText;
    this.textviewPermissionsExplanation = textviewPermissionsExplanation;
    this.textviewPermissionsExplanationBottom = textviewPermissionsExplanationBottom;
    this.textviewPermissionsNeededTitle = textviewPermissionsNeededTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so addView is never reached. The inflated root also gets no
   * layout params from a parent.
   */
  @NonNull
  public static PermissionsExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns this layout's root for bind rather than the parent. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_permissions_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsExplanationBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name whichever id was being tried when the
    // block was left.
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // Order is button, icons, per-permission texts, then the explanation and title texts. A
      // missing title is reported only if all twelve earlier views were found.
      id = R.id.button_permissions_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.icon_perm_contacts;
      ImageView contactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsIcon == null) {
        break missingId;
      }

      id = R.id.icon_perm_location;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.icon_perm_messaging;
      ImageView messagingIcon = ViewBindings.findChildViewById(rootView, id);
      if (messagingIcon == null) {
        break missingId;
      }

      id = R.id.icon_perm_phone;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // findChildViewById searches the subtrees of the root's children and returns null if the
      // root is not a ViewGroup. A root of the wrong kind therefore fails at the first lookup.
      id = R.id.textview_perm_contacts;
      TextView contactsText = ViewBindings.findChildViewById(rootView, id);
      if (contactsText == null) {
        break missingId;
      }

      id = R.id.textview_perm_location;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.textview_perm_location_accuracy;
      TextView locationAccuracyText = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyText == null) {
        break missingId;
      }

      id = R.id.textview_perm_messaging;
      TextView messagingText = ViewBindings.findChildViewById(rootView, id);
      if (messagingText == null) {
        break missingId;
      }

      id = R.id.textview_perm_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.textview_permissions_explanation;
      TextView textviewPermissionsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textviewPermissionsExplanation == null) {
        break missingId;
      }

      id = R.id.textview_permissions_explanation_bottom;
      TextView textviewPermissionsExplanationBottom = ViewBindings.findChildViewById(rootView, id);
      if (textviewPermissionsExplanationBottom == null) {
        break missingId;
      }

      id = R.id.textview_permissions_needed_title;
      TextView textviewPermissionsNeededTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPermissionsNeededTitle == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The root is cast to ScrollView, and any other root type
      // throws ClassCastException instead of the error below.
      return new PermissionsExplanationBinding((ScrollView) rootView, okButton, contactsIcon,
          locationIcon, messagingIcon, phoneIcon, contactsText, locationText, locationAccuracyText,
          messagingText, phoneText, textviewPermissionsExplanation,
          textviewPermissionsExplanationBottom, textviewPermissionsNeededTitle);
    }
    // getResourceName gives the failed id's package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
