/*
 * Gives the about screen's views as typed fields: a NestedScrollView root, a RecyclerView and two
 * TextViews. inflate builds the tree from fragment_about and hands its root to bind. bind looks up
 * each child by id and either returns a binding with all three children set or throws, naming the
 * first view it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class AboutBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView aboutRecycler;

  @NonNull
  public final TextView appText;

  @NonNull
  public final TextView librariesText;

  private AboutBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView aboutRecycler,
      @NonNull TextView appText, @NonNull TextView librariesText) {
    this.rootView = rootView;
    this.aboutRecycler = aboutRecycler;
    this.appText = appText;
    this.librariesText = librariesText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the new view rather than the parent, so bind
    // searches and casts the right root while parent still supplies layout params. A true
    // attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up when the labelled block is left early. If both the recycler and
    // the app text are absent, only recycler_about_oos ends up in the message.
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      id = R.id.recycler_about_oos;
      RecyclerView aboutRecycler = ViewBindings.findChildViewById(rootView, id);
      if (aboutRecycler == null) {
        break missingId;
      }

      id = R.id.text_about_app;
      TextView appText = ViewBindings.findChildViewById(rootView, id);
      if (appText == null) {
        break missingId;
      }

      id = R.id.text_about_libaries;
      TextView librariesText = ViewBindings.findChildViewById(rootView, id);
      if (librariesText == null) {
        break missingId;
      }

      // The root is not looked up by id but cast. A root of another type fails here with
      // ClassCastException, not with the null-pointer error below.
      return new AboutBinding((NestedScrollView) rootView, aboutRecycler, appText, librariesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
