/*
 * Collects ten views from a layout whose root is a ConstraintLayout: an add button, two container
 * layouts, two icons, a spinner and four text views for note and phone. bind searches for them by
 * id in a fixed order and constructs the binding only after all ten are found, so every field of a
 * returned instance is set. inflate wraps inflation and optional attachment around bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the ten views of fragment_responder_add_ixletra, all required by bind.
 */
public final class FragmentResponderAddIxletraBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addIxletraButton;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneTitle;

  /**
   * Only bind calls this private constructor. Six parameters are TextView or ImageView, so
   * arguments in the wrong order would still compile; keep this order in step with the call in
   * bind.
   */
  private FragmentResponderAddIxletraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addIxletraButton, @NonNull ConstraintLayout descriptionContainer,
      @NonNull ConstraintLayout phoneContainer, @NonNull ImageView noteIcon,
      @NonNull ImageView phoneIcon, @NonNull ProgressBar spinner, @NonNull TextView noteText,
      @NonNull TextView noteTitle, @NonNull TextView phoneNumber, @NonNull TextView phoneTitle) {
    this.rootView = rootView;
    this.addIxletraButton = addIxletraButton;
    this.descriptionContainer = descriptionContainer;
    this.phoneContainer = phoneContainer;
    this.noteIcon = noteIcon;
    this.phoneIcon = phoneIcon;
    this.spinner = spinner;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
    this.phoneNumber = phoneNumber;
    this.phoneTitle = phoneTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResponderAddIxletraBinding bind(@NonNull View rootView) {
    int id;
    // Ten nested lookups each set id before searching. The first null result skips all deeper
    // searches and breaks out with id naming that view. For example, a missing spinner is the
    // sixth lookup, so its id is reported and the four text views after it are not searched.
    missingId: {
      id = R.id.button_responders_add_ixletra;
      Button addIxletraButton = ViewBindings.findChildViewById(rootView, id);
      if (addIxletraButton != null) {
        id = R.id.container_responder_addcarecircle_description;
        // The containers are looked up as ConstraintLayout, so a view with this id of another type
        // fails at the assignment with ClassCastException, not through the missing-id path.
        ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
        if (descriptionContainer != null) {
          id = R.id.container_responder_addcarecircle_phone;
          ConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
          if (phoneContainer != null) {
            id = R.id.icon_note_responder_add_ixletra;
            ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
            if (noteIcon != null) {
              id = R.id.icon_phone_responders_add_carecricle;
              ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
              if (phoneIcon != null) {
                id = R.id.spinner_responder_add_ixletra;
                ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
                if (spinner != null) {
                  id = R.id.text_responder_add_ixletra_noteText;
                  TextView noteText = ViewBindings.findChildViewById(rootView, id);
                  if (noteText != null) {
                    id = R.id.text_responder_add_ixletra_noteTitle;
                    TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
                    if (noteTitle != null) {
                      id = R.id.text_responder_add_ixletra_phonenbr;
                      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
                      if (phoneNumber != null) {
                        id = R.id.text_responder_add_ixletra_phonetitle;
                        TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
                        if (phoneTitle != null) {
                          // Runs only when all ten lookups returned views. The root cast throws
                          // ClassCastException if the layout root is not a ConstraintLayout.
                          return new FragmentResponderAddIxletraBinding((ConstraintLayout) rootView,
                              addIxletraButton, descriptionContainer, phoneContainer, noteIcon,
                              phoneIcon, spinner, noteText, noteTitle, phoneNumber, phoneTitle);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Converts the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentResponderAddIxletraBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root comes back, then adds it to parent only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_responder_add_ixletra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
