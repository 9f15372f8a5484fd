/*
 * Binds the contact info tab layout, whose root is a ConstraintLayout, to two required children: a
 * floating action button and a RecyclerView. inflate builds fragment_contact_tab_info and always
 * passes the inflated root, never the parent, to bind. bind looks the children up in a fixed order
 * and builds the binding only if both are present; otherwise it throws naming the first missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentContactTabInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id, fab_edit_contact, as the notes tab binding. Each binding searches only its
   * own view tree, so the shared id does not mix them up.
   */
  @NonNull
  public final FloatingActionButton fabEditContact;

  @NonNull
  public final RecyclerView recyclerContactInfo;

  private FragmentContactTabInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabEditContact, @NonNull RecyclerView recyclerContactInfo) {
    this.rootView = rootView;
    this.fabEditContact = fabEditContact;
    this.recyclerContactInfo = recyclerContactInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactTabInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A true attachToParent adds the view afterwards and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_contact_tab_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactTabInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fab_edit_contact;
      FloatingActionButton fabEditContact = ViewBindings.findChildViewById(rootView, id);
      if (fabEditContact == null) {
        break missingId;
      }

      // Checked after the button. If both views are missing, the message names fab_edit_contact,
      // because that lookup runs first.
      id = R.id.recycler_contact_info;
      RecyclerView recyclerContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContactInfo == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is checked only here, after both lookups succeed.
      return new FragmentContactTabInfoBinding((ConstraintLayout) rootView, fabEditContact,
          recyclerContactInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
