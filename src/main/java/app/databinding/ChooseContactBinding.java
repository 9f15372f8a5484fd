/*
 * Inflates or wraps the fragment_choose_contact layout and gives typed access to its progress
 * include and its RecyclerView, with the FrameLayout root returned by getRoot. inflate builds the
 * view tree and then delegates to bind, so both paths share one lookup routine. bind either
 * returns a fully populated instance or throws; it never returns a partial one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class ChooseContactBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TermsProgressBinding progressResponderChooseContact;

    @NonNull
    public final RecyclerView recyclerResponderChooseContact;

    private ChooseContactBinding(@NonNull FrameLayout rootView,
                                 @NonNull TermsProgressBinding progressResponderChooseContact,
                                 @NonNull RecyclerView recyclerResponderChooseContact) {
        this.rootView = rootView;
        this.progressResponderChooseContact = progressResponderChooseContact;
        this.recyclerResponderChooseContact = recyclerResponderChooseContact;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseContactBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without attaching the view. Attaching is done by hand below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_choose_contact, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ChooseContactBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so on break it still names the view that was not
        // found. For example, if the progress view exists but the recycler does not, the message
        // ends with the recycler's full resource name.
        missingId: {
            id = R.id.progress_responder_choose_contact;
            View progressResponderChooseContact = ViewBindings.findChildViewById(rootView, id);
            if (progressResponderChooseContact == null) {
                break missingId;
            }
            // The progress view is not stored directly: it is passed to TermsProgressBinding.bind,
            // and the resulting binding is what the field holds.
            TermsProgressBinding binding_progressResponderChooseContact = TermsProgressBinding.bind(progressResponderChooseContact);

            id = R.id.recycler_responder_choose_contact;
            RecyclerView recyclerResponderChooseContact = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerResponderChooseContact == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a FrameLayout throws
            // ClassCastException here.
            return new ChooseContactBinding((FrameLayout) rootView, binding_progressResponderChooseContact,
                    recyclerResponderChooseContact);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
