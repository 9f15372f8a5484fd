/*
 * Binds fragment_speed_dial_main, which bind requires to contain a progress bar and a
 * RecyclerView, and exposes them alongside the ConstraintLayout root. inflate creates the layout
 * and calls bind, which throws a NullPointerException naming the first absent id.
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

public final class SpeedDialMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView speedDialList;

  private SpeedDialMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView speedDialList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.speedDialList = speedDialList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static SpeedDialMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_speed_dial_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedDialMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.progress_bar_speed_dial;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_speed_dial_main;
      RecyclerView speedDialList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (speedDialList == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the progress bar is checked first, so a layout
      // missing both views reports progress_bar_speed_dial.
      return new SpeedDialMainBinding((ConstraintLayout) rootView, progressBar, speedDialList);
    }
    // Example: with the progress bar present but no list, id holds recycler_speed_dial_main and
    // the message ends with id/recycler_speed_dial_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
