package views;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** Finds a binding's child view by id below its root, as the binding classes look their views up. */
public final class ChildViewFinder {
  private ChildViewFinder() {}

  @Nullable
  public static <T extends View> T find(View rootView, int id) {
    // Looks only below the root, never at the root itself, and gives null when no child has the
    // id.
    return ViewBindings.findChildViewById(rootView, id);
  }
}
