/*
 * Binds the responder editing screen: inflate builds fragment_edit_responder and bind resolves
 * fourteen child views in a fixed order into public final fields, covering the delete button,
 * progress bar, title and the description and phone rows with their containers, icons and
 * dividers. The object is built only when every lookup succeeds, so callers never see a partly
 * filled binding. A missing view ends bind with a NullPointerException carrying that view's
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

public final class EditResponderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final ConstraintLayout phoneContainer;

  /**
   * Declared as plain View, so bind accepts a view of any type under divider_responder_description
   * without a cast.
   */
  @NonNull
  public final View descriptionDivider;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Typed as ScrollView here, while TermsAndConditionsBinding binds the same scroll_container id
   * as a ConstraintLayout; each bind casts to what its own layout declares, so the two are not
   * interchangeable.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which passes every reference after checking it is
   * non-null.
   */
  private EditResponderBinding(@NonNull ConstraintLayout rootView, @NonNull Button deleteButton,
      @NonNull ConstraintLayout descriptionContainer, @NonNull ConstraintLayout phoneContainer,
      @NonNull View descriptionDivider, @NonNull View phoneDivider,
      @NonNull ImageView descriptionIcon, @NonNull ImageView phoneIcon,
      @NonNull ScrollView scrollContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView descriptionText, @NonNull TextView descriptionTitle,
      @NonNull TextView phoneNumberText, @NonNull TextView phoneTitle,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.descriptionContainer = descriptionContainer;
    this.phoneContainer = phoneContainer;
    this.descriptionDivider = descriptionDivider;
    this.phoneDivider = phoneDivider;
    this.descriptionIcon = descriptionIcon;
    this.phoneIcon = phoneIcon;
    this.scrollContainer = scrollContainer;
    this.progressBar = progressBar;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.phoneNumberText = phoneNumberText;
    this.phoneTitle = phoneTitle;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   * Inflating with attachToRoot false and adding the view afterwards keeps the bound root the
   * inflated layout itself rather than the parent that LayoutInflater would return when attaching.
   */
  @NonNull
  public static EditResponderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_responder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the statements below; if both dividers were missing, the error
   * would name divider_responder_description only, because the block is left at the first null and
   * later ids are never checked.
   */
  @NonNull
  public static EditResponderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_delete_responder;
      Button deleteButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.container_edit_responder_description;
      ConstraintLayout descriptionContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.container_edit_responder_phone;
      ConstraintLayout phoneContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.divider_responder_description;
      // No cast on this lookup, so only absence can fail it; each cast lookup in this method can
      // also fail with ClassCastException if the view under that id has another type.
      View descriptionDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.divider_responder_phone;
      View phoneDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      id = R.id.icon_edit_responder_description;
      ImageView descriptionIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.icon_edit_responders_phone;
      ImageView phoneIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.spinner_delete_responder;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_description;
      TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_description_title;
      TextView descriptionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_phone_number;
      TextView phoneNumberText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.text_edit_responder_phone_title;
      TextView phoneTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_edit_responder;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only here, after every child is found, so passing a root that is not a
      // ConstraintLayout surfaces as ClassCastException at this point.
      return new EditResponderBinding((ConstraintLayout) rootView, deleteButton,
          descriptionContainer, phoneContainer, descriptionDivider, phoneDivider, descriptionIcon,
          phoneIcon, scrollContainer, progressBar, descriptionText, descriptionTitle,
          phoneNumberText, phoneTitle, titleText);
    }
    // Reached only through a break; getResourceName maps the saved id to a package:id/entry name,
    // for example ending in id/spinner_delete_responder when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
