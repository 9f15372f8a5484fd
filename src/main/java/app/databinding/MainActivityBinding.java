/*
 * Inflates the activity_main layout, whose root must be a DrawerLayout. It binds two parts: the
 * included main-content layout and a NavigationView. The main content is not kept as a plain view:
 * its root is passed to MainActivityBinding2.bind, and that nested binding is stored. bind stops
 * at the first required ID it cannot find and throws naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.navigation.NavigationView;

import views.ChildViewFinder;

public final class MainActivityBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView. bind assigns both from one cast of the given root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Built by MainActivityBinding2.bind from the view found under R.id.main_content_layout.
   */
  @NonNull
  public final MainActivityBinding2 mainContent;

  @NonNull
  public final NavigationView navigationView;

  private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MainActivityBinding2 mainContent, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContent = mainContent;
    this.navigationView = navigationView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any child is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_content_layout;
      View mainContentLayout = ChildViewFinder.find(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }
      // Only reached once the container view exists, so the nested bind never receives null.
      MainActivityBinding2 mainContent = MainActivityBinding2.bind(mainContentLayout);

      id = R.id.nav_drawer;
      NavigationView navigationView = (NavigationView) ChildViewFinder.find(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new MainActivityBinding((DrawerLayout) rootView, drawerLayout, mainContent,
          navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
