/*
 * Gives the detail screen's ConstraintLayout root, a license RecyclerView and a web TextView as
 * fields. inflate builds fragment_oos_detail without attaching and passes the new root to bind.
 * bind finds the recycler and then the text. It returns a binding only if both exist, and
 * otherwise throws naming the first absent id.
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

public final class OosDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerLicense;

  @NonNull
  public final TextView webText;

  private OosDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerLicense, @NonNull TextView webText) {
    this.rootView = rootView;
    this.recyclerLicense = recyclerLicense;
    this.webText = webText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate would make it return the parent, and bind would then search and
    // cast the wrong view. So attach is false here, and addView follows only when requested, with
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_oos_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OosDetailBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // Checked before the text, so if both are absent the message names
      // recycler_oos_detail_license.
      id = R.id.recycler_oos_detail_license;
      RecyclerView recyclerLicense = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLicense == null) {
        break missingId;
      }

      id = R.id.text_oos_detail_web;
      TextView webText = ViewBindings.findChildViewById(rootView, id);
      if (webText == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById looks only below it. A root of
      // another type throws ClassCastException.
      return new OosDetailBinding((ConstraintLayout) rootView, recyclerLicense, webText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
