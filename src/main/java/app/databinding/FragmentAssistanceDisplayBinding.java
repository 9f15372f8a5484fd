/*
 * Wraps a layout whose root is a ConstraintLayout holding a progress bar and a RecyclerView, so
 * callers reach both views through fields instead of repeated lookups. inflate builds the layout
 * and passes its root to bind. bind finds each child by id and either returns a binding with every
 * field set or throws naming the first view it could not find.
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

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAssistanceDisplayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView displayList;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentAssistanceDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView displayList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.displayList = displayList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssistanceDisplayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a search returns null and control breaks
    // out of this block, id still names the view that was absent. The progress bar is checked
    // first, so if both views are absent only its id is reported.
    missingId: {
      id = R.id.progress_bar_assistance_display;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        id = R.id.recycler_display_settings;
        RecyclerView displayList = ViewBindings.findChildViewById(rootView, id);
        if (displayList != null) {
          return new FragmentAssistanceDisplayBinding((ConstraintLayout) rootView, progressBar,
              displayList);
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAssistanceDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and the
    // inflater then returns the layout root rather than the parent, which is what bind needs. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_assistance_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
