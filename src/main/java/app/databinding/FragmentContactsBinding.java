/*
 * Binds the contacts list layout to its root ConstraintLayout, a floating action button for
 * creating a contact, a ProgressBar and a RecyclerView. inflate builds fragment_contacts and
 * passes its root to bind. bind finds the three children by id. contactsContainer is not looked up
 * at all: it is the root view itself, so contactsContainer and getRoot return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentContactsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabCreateContact;

  /**
   * Set to the root view in bind, not to a child. Any change made through it also applies to
   * getRoot's view.
   */
  @NonNull
  public final ConstraintLayout contactsContainer;

  @NonNull
  public final ProgressBar progressContacts;

  @NonNull
  public final RecyclerView recyclerContacts;

  private FragmentContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabCreateContact,
      @NonNull ConstraintLayout contactsContainer, @NonNull ProgressBar progressContacts,
      @NonNull RecyclerView recyclerContacts) {
    this.rootView = rootView;
    this.fabCreateContact = fabCreateContact;
    this.contactsContainer = contactsContainer;
    this.progressContacts = progressContacts;
    this.recyclerContacts = recyclerContacts;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always gets the inflated root. Attaching happens
    // afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fab_create_contact;
      FloatingActionButton fabCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateContact == null) {
        break missingId;
      }

      // Taken straight from the root instead of looked up. ViewBindings.findChildViewById searches
      // only a view's descendants, so a lookup for the root's own id would return null and make
      // bind throw. This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contactsContainer = (ConstraintLayout) rootView;

      // The id is progress_fragment_contacts while the field is progressContacts.
      id = R.id.progress_fragment_contacts;
      ProgressBar progressContacts = ViewBindings.findChildViewById(rootView, id);
      if (progressContacts == null) {
        break missingId;
      }

      id = R.id.recycler_contacts;
      RecyclerView recyclerContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContacts == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contactsContainer, both as the same
      // ConstraintLayout.
      return new FragmentContactsBinding((ConstraintLayout) rootView, fabCreateContact,
          contactsContainer, progressContacts, recyclerContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
