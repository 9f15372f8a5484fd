/*
 * Inflates the layout_ixletra_bottomsheet layout and binds its eight required child views by ID:
 * two containers, two icons, two progress bars and two labels. The three-argument inflate is the
 * only inflate overload here, so callers always state a parent and whether to attach. inflate
 * passes the inflated root to bind. bind checks the children in a fixed order and throws on the
 * first one it cannot find, so a built instance never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import views.ChildViewFinder;

public final class IxleTraBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.button_bottomfragment_ixletra_delete_rel. The field is a ConstraintLayout,
   * not a Button, so the view with that ID must be a ConstraintLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout deleteContainer;

  /**
   * Found under R.id.button_ixletra_admin and cast to ConstraintLayout, like deleteContainer.
   */
  @NonNull
  public final ConstraintLayout adminContainer;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * Found under R.id.icon_bottomfragment_ixletra_is_admin. The field name drops the
   * "bottomfragment" part of the ID, so search the layout by the ID, not the name.
   */
  @NonNull
  public final ImageView isAdminIcon;

  @NonNull
  public final ProgressBar adminProgress;

  @NonNull
  public final ProgressBar deleteProgress;

  @NonNull
  public final TextView adminText;

  @NonNull
  public final TextView deleteText;

  /**
   * Private, so instances come only from bind. The argument order must match the call at the end
   * of bind, because several parameters share a type and a swap would still compile.
   */
  private IxleTraBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteContainer, @NonNull ConstraintLayout adminContainer,
      @NonNull ImageView deleteIcon, @NonNull ImageView isAdminIcon,
      @NonNull ProgressBar adminProgress, @NonNull ProgressBar deleteProgress,
      @NonNull TextView adminText, @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.deleteContainer = deleteContainer;
    this.adminContainer = adminContainer;
    this.deleteIcon = deleteIcon;
    this.isAdminIcon = isAdminIcon;
    this.adminProgress = adminProgress;
    this.deleteProgress = deleteProgress;
    this.adminText = adminText;
    this.deleteText = deleteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxleTraBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned. The parent, if present,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.layout_ixletra_bottomsheet, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxleTraBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the ID that failed. With
      // several children absent, only the first in this order is reported.
      id = R.id.button_bottomfragment_ixletra_delete_rel;
      ConstraintLayout deleteContainer = (ConstraintLayout) ChildViewFinder.find(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.button_ixletra_admin;
      ConstraintLayout adminContainer = (ConstraintLayout) ChildViewFinder.find(rootView, id);
      if (adminContainer == null) {
        break missingId;
      }

      id = R.id.icon_bottomfragment_ixletra_delete;
      ImageView deleteIcon = (ImageView) ChildViewFinder.find(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.icon_bottomfragment_ixletra_is_admin;
      ImageView isAdminIcon = (ImageView) ChildViewFinder.find(rootView, id);
      if (isAdminIcon == null) {
        break missingId;
      }

      id = R.id.progressbar_bottomfragment_ixletra_admin;
      ProgressBar adminProgress = (ProgressBar) ChildViewFinder.find(rootView, id);
      if (adminProgress == null) {
        break missingId;
      }

      id = R.id.progressbar_bottomfragment_ixletra_delete;
      ProgressBar deleteProgress = (ProgressBar) ChildViewFinder.find(rootView, id);
      if (deleteProgress == null) {
        break missingId;
      }

      id = R.id.text_bottomfragment_ixletra_admin;
      TextView adminText = (TextView) ChildViewFinder.find(rootView, id);
      if (adminText == null) {
        break missingId;
      }

      id = R.id.text_bottomfragment_ixletra_delete;
      TextView deleteText = (TextView) ChildViewFinder.find(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the bound view's root is not a
      // ConstraintLayout.
      return new IxleTraBottomSheetBinding((ConstraintLayout) rootView, deleteContainer,
          adminContainer, deleteIcon, isAdminIcon, adminProgress, deleteProgress, adminText,
          deleteText);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
