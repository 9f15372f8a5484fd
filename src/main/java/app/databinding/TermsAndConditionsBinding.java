/*
 * Binds the terms screen built from fragment_terms_and_conditions, giving typed access to its
 * texts, links, accept CheckBox, continue button and scroll views. inflate creates the layout and
 * passes its root to bind, which finds each child by id in a fixed order and returns the binding
 * only when all are present. The progress view is wrapped in a TermsProgressBinding, so its parts
 * are reached through progressIndicator; an exception from that nested bind passes out of this one
 * unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

public final class TermsAndConditionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final ImageView icon;

  /**
   * Typed ConstraintLayout here although EditResponderBinding binds scroll_container as a
   * ScrollView; the id name alone says nothing about type, only this layout's declaration does.
   */
  @NonNull
  public final ConstraintLayout scrollContainer;

  /**
   * Built by TermsProgressBinding.bind from the view under terms_and_condition_progress rather
   * than read directly, so it is a binding object, not a view.
   */
  @NonNull
  public final TermsProgressBinding progressIndicator;

  @NonNull
  public final ScrollView termsScrollView;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final TextView titleText;

  private TermsAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull View divider, @NonNull CheckBox acceptCheckBox,
      @NonNull ImageView icon, @NonNull ConstraintLayout scrollContainer,
      @NonNull TermsProgressBinding progressIndicator, @NonNull ScrollView termsScrollView,
      @NonNull TextView privacyPolicyLink, @NonNull TextView termsText,
      @NonNull TextView termsLink, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.divider = divider;
    this.acceptCheckBox = acceptCheckBox;
    this.icon = icon;
    this.scrollContainer = scrollContainer;
    this.progressIndicator = progressIndicator;
    this.termsScrollView = termsScrollView;
    this.privacyPolicyLink = privacyPolicyLink;
    this.termsText = termsText;
    this.termsLink = termsLink;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the root itself can be bound and returned; when attachToParent
   * is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static TermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAndConditionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_continue_terms_and_conditions;
      Button continueButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.divider_terms_and_conditions;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.i_accept_checkbox_terms_and_conditions;
      CheckBox acceptCheckBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.icon_terms_and_conditions;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ConstraintLayout scrollContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.terms_and_condition_progress;
      // Looked up as a plain View and checked only for presence; its type and content are left to
      // TermsProgressBinding.bind.
      View terms_and_condition_progress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (terms_and_condition_progress == null) {
        break missingId;
      }
      // Runs outside the missingId checks, after the first five views are found and before the
      // scroll view and texts are looked up; anything it throws ends this bind without reaching
      // the missing-view message.
      TermsProgressBinding progressIndicator = TermsProgressBinding.bind(terms_and_condition_progress);

      id = R.id.terms_and_condition_scrollview;
      ScrollView termsScrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (termsScrollView == null) {
        break missingId;
      }

      id = R.id.text_link_privacy_policy;
      TextView privacyPolicyLink = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.text_terms_and_conditions;
      TextView termsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.textview_link_terms_and_conditions;
      TextView termsLink = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.title_terms_and_conditions;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eleven child references are non-null here; the root cast to ConstraintLayout is the
      // last check and fails with ClassCastException for any other root type.
      return new TermsAndConditionsBinding((ConstraintLayout) rootView, continueButton, divider,
          acceptCheckBox, icon, scrollContainer, progressIndicator, termsScrollView,
          privacyPolicyLink, termsText, termsLink, titleText);
    }
    // Example: a layout lacking the privacy policy text stops at text_link_privacy_policy, so the
    // message names that id even if the later terms texts are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
