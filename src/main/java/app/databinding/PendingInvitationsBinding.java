/*
 * Gives the pending-invitations screen's ConstraintLayout root, a progress bar, a RecyclerView and
 * an empty-state TextView as fields. inflate builds fragment_pending_invitations without
 * attaching, adds it to the parent if asked and calls bind. bind checks the three ids in order and
 * returns a binding only when all are found. Otherwise it throws with the first missing resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class PendingInvitationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView invitationsRecycler;

  @NonNull
  public final TextView emptyText;

  private PendingInvitationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView invitationsRecycler,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.invitationsRecycler = invitationsRecycler;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching later by hand keeps the value passed to bind as this layout's root rather than the
    // parent. It also means a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_pending_invitations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingInvitationsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // Order is progress bar, recycler, empty text. With several views absent, only the earliest
      // in this order is reported.
      id = R.id.progressbar_pending_invitations_fragment;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_pending_invitations;
      RecyclerView invitationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (invitationsRecycler == null) {
        break missingId;
      }

      id = R.id.text_no_pending_invitations;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Built only after every lookup succeeded. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new PendingInvitationsBinding((ConstraintLayout) rootView, progressBar,
          invitationsRecycler, emptyText);
    }
    // Resolves the failed id to its package:type/entry name. This throws
    // Resources.NotFoundException instead if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
