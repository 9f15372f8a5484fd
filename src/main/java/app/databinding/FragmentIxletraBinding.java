/*
 * Pairs a ConstraintLayout root with an invite button, a divider, a description text view and a
 * RecyclerView, exposing each as a final field. inflate creates the layout and calls bind, which
 * either returns a complete binding or throws a NullPointerException naming the first absent view.
 * getRoot returns the root for the caller to attach or return as the fragment's view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the four views of fragment_ixletra, each of which bind requires.
 */
public final class FragmentIxletraBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final RecyclerView ixletraInfoList;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  /**
   * The parameter order (button, divider, description, list) differs from the field declaration
   * order, so callers must follow this signature rather than the field list.
   */
  private FragmentIxletraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button inviteButton, @NonNull View divider, @NonNull TextView description,
      @NonNull RecyclerView ixletraInfoList) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
    this.divider = divider;
    this.description = description;
    this.ixletraInfoList = ixletraInfoList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxletraBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go button, divider, description, list, each writing its id first, so the id left in
    // place when the break is reached is the first one that could not be found. With only the
    // description absent, for example, the message names label_decription and the list is never
    // searched.
    missingId: {
      id = R.id.button_invite_new_relative_ixletra;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton != null) {
        id = R.id.divider_ixletra_fragment;
        // The divider is held as a plain View, so any view type with this id satisfies the lookup.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          id = R.id.label_decription;
          TextView description = ViewBindings.findChildViewById(rootView, id);
          if (description != null) {
            id = R.id.recycler_ixletra_info;
            RecyclerView ixletraInfoList = ViewBindings.findChildViewById(rootView, id);
            if (ixletraInfoList != null) {
              // Casting the root to ConstraintLayout throws ClassCastException if the layout root
              // is another type.
              return new FragmentIxletraBinding((ConstraintLayout) rootView, inviteButton, divider,
                  description, ixletraInfoList);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentIxletraBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches only on
    // request. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_ixletra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
