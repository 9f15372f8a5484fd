/*
 * Binds a layout whose root view is itself a RecyclerView, so no child lookup is needed. bind
 * casts the given root and stores the same object in both rootView and personalInfoList, which
 * means getRoot and the field return one instance. inflate creates the layout and hands its root
 * to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.apps.mydoro.senior.R;

public final class FragmentPersonalInformationBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView personalInfoList;

  private FragmentPersonalInformationBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView personalInfoList) {
    this.rootView = rootView;
    this.personalInfoList = personalInfoList;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInformationBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message "rootView" rather than at the
    // cast or later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView. The same cast object becomes
    // both the root and the list field.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentPersonalInformationBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated root directly; attaching to parent happens afterwards and only on
    // request.
    View root = inflater.inflate(R.layout.fragment_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
