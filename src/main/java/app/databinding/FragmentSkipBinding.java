/*
 * Binds the skip screen layout to a FrameLayout root, two ConstraintLayouts, a Button, an
 * ImageView and two TextViews. Two inflate overloads both end in bind, which finds six children by
 * id in order and throws naming the first id not found. skipFrame is not looked up: it is the root
 * itself, so skipFrame and getRoot return the same FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class FragmentSkipBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundContainer;

  @NonNull
  public final Button buttonSkipDone;

  @NonNull
  public final ConstraintLayout fragmentSkipInnerLayout;

  /**
   * Holds the root view, not a child. See the cast in bind.
   */
  @NonNull
  public final FrameLayout skipFrame;

  /**
   * Filled from the id imageView, not from an id matching the field name.
   */
  @NonNull
  public final ImageView skipImage;

  @NonNull
  public final TextView textDescriptionAlreadyHasAccount;

  @NonNull
  public final TextView textTitleAlreadyHasAccount;

  private FragmentSkipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout backgroundContainer, @NonNull Button buttonSkipDone,
      @NonNull ConstraintLayout fragmentSkipInnerLayout, @NonNull FrameLayout skipFrame,
      @NonNull ImageView skipImage, @NonNull TextView textDescriptionAlreadyHasAccount,
      @NonNull TextView textTitleAlreadyHasAccount) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.buttonSkipDone = buttonSkipDone;
    this.fragmentSkipInnerLayout = fragmentSkipInnerLayout;
    this.skipFrame = skipFrame;
    this.skipImage = skipImage;
    this.textDescriptionAlreadyHasAccount = textDescriptionAlreadyHasAccount;
    this.textTitleAlreadyHasAccount = textTitleAlreadyHasAccount;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the root's layout params from the
   * XML are not resolved against a container here.
   */
  @NonNull
  public static FragmentSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always gets the inflated root. With a parent and true,
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_skip, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent, which the one-argument overload
      // never passes with true, throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkipBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.backgroundContainer;
      ConstraintLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.button_skip_done;
      Button buttonSkipDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipDone == null) {
        break missingId;
      }

      id = R.id.fragment_skip_inner_layout;
      ConstraintLayout fragmentSkipInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSkipInnerLayout == null) {
        break missingId;
      }

      // Cast from the root, because ViewBindings.findChildViewById skips the view it is given and
      // would never match the root's own id. A root that is not a FrameLayout throws
      // ClassCastException at this point, before the remaining lookups.
      FrameLayout skipFrame = (FrameLayout) rootView;

      // The generic id imageView feeds skipImage. If it is missing, the message names imageView.
      id = R.id.imageView;
      ImageView skipImage = ViewBindings.findChildViewById(rootView, id);
      if (skipImage == null) {
        break missingId;
      }

      id = R.id.text_description_already_has_account;
      TextView textDescriptionAlreadyHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionAlreadyHasAccount == null) {
        break missingId;
      }

      id = R.id.text_title_already_has_account;
      TextView textTitleAlreadyHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAlreadyHasAccount == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as skipFrame.
      return new FragmentSkipBinding((FrameLayout) rootView, backgroundContainer, buttonSkipDone,
          fragmentSkipInnerLayout, skipFrame, skipImage, textDescriptionAlreadyHasAccount,
          textTitleAlreadyHasAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
