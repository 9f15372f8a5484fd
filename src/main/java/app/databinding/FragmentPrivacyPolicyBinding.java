/*
 * Binds a ConstraintLayout root holding an included toolbar and a WebView. The toolbar is wrapped
 * in a ToolbarBinding, so callers reach the Toolbar through toolbar.toolbar. inflate creates the
 * layout and calls bind, which looks up the toolbar then the web view. It either returns a binding
 * or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPrivacyPolicyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included toolbar rather than a view; built by ToolbarBinding.bind
   * from the found toolbar view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private FragmentPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_privacy_policy;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        // The nested binding is made before the web view lookup, so a toolbar view that is not a
        // Toolbar throws ClassCastException inside ToolbarBinding.bind even when the web view is
        // also missing.
        ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);
        id = R.id.web_view;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          return new FragmentPrivacyPolicyBinding((ConstraintLayout) rootView, binding_toolbar,
              webView);
        }
      }
      // Reached when either lookup returned null; id holds the toolbar's id or the web view's,
      // whichever failed first.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets its root, then added to parent only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
