/*
 * Gives typed access to an inflated terms-progress layout: bind looks up the progress bar among
 * the root's children and keeps both views, so callers use fields instead of ID lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

/**
 * Binds the included layout_terms_progress: a FrameLayout holding the centred progress bar.
 */
public final class TermsProgressBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private TermsProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsProgressBinding bind(@NonNull View rootView) {
    // A layout without the progress_bar child fails here at once, naming the missing resource,
    // instead of leaving a null field for later.
    int id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout, so passing a root of any other type throws
    // ClassCastException.
    return new TermsProgressBinding((FrameLayout) rootView, progressBar);
  }
}
