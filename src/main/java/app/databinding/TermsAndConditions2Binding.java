/*
 * Binds a LinearLayout root holding an included progress layout and a text view. The included
 * layout is wrapped in a LoadingBinding built during bind, so callers reach its views through
 * termsProgress. bind looks up the included layout first and then the text view. It returns a
 * binding only when both are found and otherwise throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class TermsAndConditions2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingBinding termsProgress;

  @NonNull
  public final TextView textTermsDoroos;

  private TermsAndConditions2Binding(@NonNull LinearLayout rootView,
      @NonNull LoadingBinding termsProgress, @NonNull TextView textTermsDoroos) {
    this.rootView = rootView;
    this.termsProgress = termsProgress;
    this.textTermsDoroos = textTermsDoroos;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAndConditions2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.terms_and_condition2_progress;
      View termsProgress = ViewBindings.findChildViewById(rootView, id);
      if (termsProgress != null) {
        // The nested binding is built before the text view is looked up, so any exception from
        // LoadingBinding.bind surfaces before a missing text view would be reported.
        LoadingBinding binding_termsProgress = LoadingBinding.bind(termsProgress);
        id = R.id.text_terms_and_conditions_doroos;
        TextView textTermsDoroos = ViewBindings.findChildViewById(rootView, id);
        if (textTermsDoroos != null) {
          // The root cast throws ClassCastException if the layout root is not a LinearLayout.
          return new TermsAndConditions2Binding((LinearLayout) rootView, binding_termsProgress,
              textTermsDoroos);
        }
      }
      break missingId;
    }
    // id holds whichever of the two ids was being searched when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TermsAndConditions2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is layout_terms_and_conditions2, not a name derived from this class.
    View root = inflater.inflate(R.layout.layout_terms_and_conditions2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
