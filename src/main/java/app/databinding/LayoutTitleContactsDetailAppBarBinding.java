/*
 * Binds a ConstraintLayout root containing a single title text view. bind finds the text view by
 * id and throws a NullPointerException naming the id if it is absent. inflate creates the layout,
 * optionally attaches it, and binds its root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutTitleContactsDetailAppBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  private LayoutTitleContactsDetailAppBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleContactsDetailAppBarBinding bind(@NonNull View rootView) {
    int id;
    // With only one view to find, the check is inverted: a null result breaks out at once, and a
    // found view returns directly, so code after the block runs only on failure.
    missingId: {
      id = R.id.text_title_contacts_detail;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutTitleContactsDetailAppBarBinding((ConstraintLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTitleContactsDetailAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Here parent is declared NonNull, so attaching is always possible; the root is still inflated
    // unattached so that bind gets it rather than the parent.
    View root = inflater.inflate(R.layout.layout_title_contacts_detail_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
