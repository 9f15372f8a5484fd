/*
 * Gives typed access to a layout made of a ConstraintLayout root, a progress bar and a
 * RecyclerView for sound settings. Callers get an instance from inflate, which inflates and
 * optionally attaches the layout, or from bind on an existing root. The fields are final and are
 * set once, only by bind after every lookup has succeeded.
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

public final class FragmentAssistanceSoundBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView soundList;

  private FragmentAssistanceSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView soundList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.soundList = soundList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssistanceSoundBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, progress bar then list, and each one writes its id first. A
    // null result falls through to the break, leaving the id of the missing view for the message
    // below. For example, a layout without the list reaches the throw with id equal to
    // recycler_sound_settings.
    missingId: {
      id = R.id.progress_bar_assistance_sound;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        id = R.id.recycler_sound_settings;
        RecyclerView soundList = ViewBindings.findChildViewById(rootView, id);
        if (soundList != null) {
          // The cast assumes the root is a ConstraintLayout; any other root type throws
          // ClassCastException here, after both children were found.
          return new FragmentAssistanceSoundBinding((ConstraintLayout) rootView, progressBar,
              soundList);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAssistanceSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_assistance_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
