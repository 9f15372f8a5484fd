/*
 * Gives the main screen's LinearLayout root, app bar, fragment container and toolbar as fields.
 * Only bind is offered, taking an already-built tree. bind checks the app bar, the nav host and
 * the toolbar view in that order. It then wraps the toolbar view in its own ToolbarBinding before
 * building this one, and throws with a resource name if a view is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.appbar.AppBarLayout;

public final class MainActivityBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView navHost;

  /**
   * Holds a nested binding rather than a view, so toolbar children are reached through it. The
   * view it was made from is not kept as a separate field.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private MainActivityBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FragmentContainerView navHost, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.navHost = navHost;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding2 bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      id = R.id.main_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.nav_host_main;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it serves only as the root handed to
      // ToolbarBinding.bind. Its concrete type is not checked here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found. Anything ToolbarBinding.bind throws leaves
      // this method before the outer binding is created.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new MainActivityBinding2((LinearLayout) rootView, appBar, navHost, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
