/*
 * Inflates the activity_intro layout and resolves four required child views by ID into final
 * public fields, so callers reach them without repeated lookups. Either inflate overload passes
 * the inflated root to bind. bind looks up each child in a fixed order and either builds the
 * instance or throws, naming the first ID it could not find. The instance holds nothing but these
 * references, fixed once bind returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.valsalia.apps.mydoro.senior.R;
import com.rd.PageIndicatorView;

import views.ChildViewFinder;

public final class IntroBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as the layout's root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button introNextButton;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final TextView skipIntro;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind, which has already rejected a null result for each
   * child.
   */
  private IntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button introNextButton,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull TextView skipIntro,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.introNextButton = introNextButton;
    this.pageIndicatorView = pageIndicatorView;
    this.skipIntro = skipIntro;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's own root, which bind needs.
    // Attaching is done by hand just below. A non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that was not
      // found.
      id = R.id.intro_next_button;
      Button introNextButton = (Button) ChildViewFinder.find(rootView, id);
      if (introNextButton == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = (PageIndicatorView) ChildViewFinder.find(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.skip_intro;
      TextView skipIntro = (TextView) ChildViewFinder.find(rootView, id);
      if (skipIntro == null) {
        break missingId;
      }

      id = R.id.viewpager_intro;
      ViewPager2 viewPager = (ViewPager2) ChildViewFinder.find(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new IntroBinding((ConstraintLayout) rootView, introNextButton, pageIndicatorView,
          skipIntro, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
