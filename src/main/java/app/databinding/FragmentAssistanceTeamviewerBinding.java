/*
 * Binds the thirteen child views of a ConstraintLayout-rooted layout to public final fields: a
 * start button with its FrameLayout container and spinner, an icon, three label and five text
 * views, and a nested ConstraintLayout. inflate creates the view tree and hands its root to bind.
 * bind looks up every child by id in a fixed order and builds the binding only when all thirteen
 * are present; otherwise it throws a NullPointerException naming the first missing id. Callers
 * keep the returned instance and use getRoot to place the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAssistanceTeamviewerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button teamviewerStartButton;

  @NonNull
  public final FrameLayout teamviewerStartContainer;

  @NonNull
  public final ImageView teamviewerIcon;

  @NonNull
  public final TextView labelTeamviewer1;

  @NonNull
  public final TextView labelTeamviewer2;

  @NonNull
  public final TextView labelTeamviewer3;

  @NonNull
  public final ConstraintLayout teamviewerDownloadLayout;

  @NonNull
  public final ProgressBar teamviewerSpinner;

  @NonNull
  public final TextView textTeamviewer1;

  @NonNull
  public final TextView textTeamviewer2;

  @NonNull
  public final TextView textTeamviewer3;

  @NonNull
  public final TextView textTeamviewerBold;

  @NonNull
  public final TextView textTeamviewerDownload;

  /**
   * Private, so instances come only from bind; the argument order must match the order bind passes
   * the found views, since several parameters share the TextView type and a swap would not be
   * caught at compile time.
   */
  private FragmentAssistanceTeamviewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button teamviewerStartButton, @NonNull FrameLayout teamviewerStartContainer,
      @NonNull ImageView teamviewerIcon, @NonNull TextView labelTeamviewer1,
      @NonNull TextView labelTeamviewer2, @NonNull TextView labelTeamviewer3,
      @NonNull ConstraintLayout teamviewerDownloadLayout, @NonNull ProgressBar teamviewerSpinner,
      @NonNull TextView textTeamviewer1, @NonNull TextView textTeamviewer2,
      @NonNull TextView textTeamviewer3, @NonNull TextView textTeamviewerBold,
      @NonNull TextView textTeamviewerDownload) {
    this.rootView = rootView;
    this.teamviewerStartButton = teamviewerStartButton;
    this.teamviewerStartContainer = teamviewerStartContainer;
    this.teamviewerIcon = teamviewerIcon;
    this.labelTeamviewer1 = labelTeamviewer1;
    this.labelTeamviewer2 = labelTeamviewer2;
    this.labelTeamviewer3 = labelTeamviewer3;
    this.teamviewerDownloadLayout = teamviewerDownloadLayout;
    this.teamviewerSpinner = teamviewerSpinner;
    this.textTeamviewer1 = textTeamviewer1;
    this.textTeamviewer2 = textTeamviewer2;
    this.textTeamviewer3 = textTeamviewer3;
    this.textTeamviewerBold = textTeamviewerBold;
    this.textTeamviewerDownload = textTeamviewerDownload;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssistanceTeamviewerBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups nest inside one another, each guarded by a null check, and id is reassigned
    // before every search. The first null result skips all deeper lookups and reaches the break
    // with id holding that view's id. For example, if the fifth lookup fails, the fifth id is
    // reported and the remaining eight views are never searched, so only one missing view is named
    // per failure.
    missingId: {
      id = R.id.button_assistance_teamviewer_start;
      Button teamviewerStartButton = ViewBindings.findChildViewById(rootView, id);
      if (teamviewerStartButton != null) {
        id = R.id.button_assistance_teamviewer_start_container;
        FrameLayout teamviewerStartContainer = ViewBindings.findChildViewById(rootView, id);
        if (teamviewerStartContainer != null) {
          id = R.id.icon_assistance_teamviewer;
          ImageView teamviewerIcon = ViewBindings.findChildViewById(rootView, id);
          if (teamviewerIcon != null) {
            id = R.id.label_assistance_teamviewer1;
            TextView labelTeamviewer1 = ViewBindings.findChildViewById(rootView, id);
            if (labelTeamviewer1 != null) {
              id = R.id.label_assistance_teamviewer2;
              TextView labelTeamviewer2 = ViewBindings.findChildViewById(rootView, id);
              if (labelTeamviewer2 != null) {
                id = R.id.label_assistance_teamviewer3;
                TextView labelTeamviewer3 = ViewBindings.findChildViewById(rootView, id);
                if (labelTeamviewer3 != null) {
                  id = R.id.layout_teamviewer_download;
                  ConstraintLayout teamviewerDownloadLayout = ViewBindings.findChildViewById(rootView, id);
                  if (teamviewerDownloadLayout != null) {
                    id = R.id.spinner_assistance_teamviewer_start;
                    ProgressBar teamviewerSpinner = ViewBindings.findChildViewById(rootView, id);
                    if (teamviewerSpinner != null) {
                      id = R.id.text_assistance_teamviewer_1;
                      TextView textTeamviewer1 = ViewBindings.findChildViewById(rootView, id);
                      if (textTeamviewer1 != null) {
                        id = R.id.text_assistance_teamviewer_2;
                        TextView textTeamviewer2 = ViewBindings.findChildViewById(rootView, id);
                        if (textTeamviewer2 != null) {
                          id = R.id.text_assistance_teamviewer_3;
                          TextView textTeamviewer3 = ViewBindings.findChildViewById(rootView, id);
                          if (textTeamviewer3 != null) {
                            id = R.id.text_assistance_teamviewer_bold;
                            TextView textTeamviewerBold = ViewBindings.findChildViewById(rootView, id);
                            if (textTeamviewerBold != null) {
                              id = R.id.text_assistance_teamviewer_download;
                              TextView textTeamviewerDownload = ViewBindings.findChildViewById(rootView, id);
                              if (textTeamviewerDownload != null) {
                                // Reached only when all thirteen views were found. Casting the
                                // root to ConstraintLayout throws ClassCastException if the layout
                                // root is of another type.
                                return new FragmentAssistanceTeamviewerBinding((ConstraintLayout) rootView,
                                    teamviewerStartButton, teamviewerStartContainer, teamviewerIcon,
                                    labelTeamviewer1, labelTeamviewer2, labelTeamviewer3,
                                    teamviewerDownloadLayout, teamviewerSpinner, textTeamviewer1,
                                    textTeamviewer2, textTeamviewer3, textTeamviewerBold,
                                    textTeamviewerDownload);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Control reaches this break only from a failed lookup, because the success path returns
      // from inside the nest.
      break missingId;
    }
    // The numeric id is turned into its resource name before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAssistanceTeamviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the inflater returns the layout root; it is then
    // added to the parent only when requested, and bind runs on that root in both cases.
    View root = inflater.inflate(R.layout.fragment_assistance_teamviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
