/*
 * Binds the contact notes tab layout to its root ConstraintLayout and three required children: a
 * floating action button, a header TextView and a RecyclerView. inflate builds
 * fragment_contact_tab_notes and hands its root to bind. bind looks the children up in the order
 * button, header, list. The first one not found stops the search and is named in a
 * NullPointerException, so an instance exists only with all three set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentContactTabNotesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same id, fab_edit_contact, and same field name as in the info tab binding. Lookups are scoped
   * to this layout's own tree, so the two do not collide.
   */
  @NonNull
  public final FloatingActionButton fabEditContact;

  @NonNull
  public final TextView headerContactNotes;

  @NonNull
  public final RecyclerView recyclerContactNotes;

  private FragmentContactTabNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabEditContact, @NonNull TextView headerContactNotes,
      @NonNull RecyclerView recyclerContactNotes) {
    this.rootView = rootView;
    this.fabEditContact = fabEditContact;
    this.headerContactNotes = headerContactNotes;
    this.recyclerContactNotes = recyclerContactNotes;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactTabNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind sees this layout's root even when a parent is
    // given. The parent is used only for layout params and for the optional addView below.
    View root = inflater.inflate(R.layout.fragment_contact_tab_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactTabNotesBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Lookup order sets which id is reported. Example: with both header_contact_notes and
    // recycler_contact_notes absent, the block exits at the header check, and only the header's id
    // reaches the message.
    missingId: {
      id = R.id.fab_edit_contact;
      FloatingActionButton fabEditContact = ViewBindings.findChildViewById(rootView, id);
      if (fabEditContact == null) {
        break missingId;
      }

      id = R.id.header_contact_notes;
      TextView headerContactNotes = ViewBindings.findChildViewById(rootView, id);
      if (headerContactNotes == null) {
        break missingId;
      }

      id = R.id.recycler_contact_notes;
      RecyclerView recyclerContactNotes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContactNotes == null) {
        break missingId;
      }

      // Runs only after all three lookups have succeeded. The root cast to ConstraintLayout is the
      // last check.
      return new FragmentContactTabNotesBinding((ConstraintLayout) rootView, fabEditContact,
          headerContactNotes, recyclerContactNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
