/*
 * Binds the contact-detail layout, a FrameLayout whose one required child is a ViewPager. inflate
 * builds fragment_contact_detail and delegates to bind. bind fails with a named-id exception if
 * the pager is missing, and with ClassCastException if the root is not a FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valsalia.apps.mydoro.senior.R;

public final class FragmentContactDetailBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager pagerContacts;

  private FragmentContactDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager pagerContacts) {
    this.rootView = rootView;
    this.pagerContacts = pagerContacts;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated root rather than the parent.
    // Attaching, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactDetailBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing it is reported by name.
    int id;
    missingId: {
      // The layout id is pager_contacts_detail while the field is pagerContacts. The field name
      // alone will not locate the id.
      id = R.id.pager_contacts_detail;
      ViewPager pagerContacts = ViewBindings.findChildViewById(rootView, id);
      if (pagerContacts == null) {
        break missingId;
      }

      // Reached only when the pager was found. The cast checks the root's type, which the lookup
      // above does not.
      return new FragmentContactDetailBinding((FrameLayout) rootView, pagerContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
