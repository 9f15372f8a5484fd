/*
 * Wraps the fragment_choose_email layout, whose ConstraintLayout root doubles as contentLayout,
 * and exposes a divider, a RecyclerView and a title TextView. inflate creates the tree and defers
 * to bind. bind looks the three children up in a fixed order and throws, naming the first one that
 * is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class ChooseEmailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerFragmentChoosePhone;

    @NonNull
    public final RecyclerView recyclerResponderChooseEmail;

    /**
     * This is the same object getRoot returns; both constructor slots receive the one cast
     * rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView textViewChooseEmailTitle;

    private ChooseEmailBinding(@NonNull ConstraintLayout rootView,
                               @NonNull View dividerFragmentChoosePhone,
                               @NonNull RecyclerView recyclerResponderChooseEmail,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull TextView textViewChooseEmailTitle) {
        this.rootView = rootView;
        this.dividerFragmentChoosePhone = dividerFragmentChoosePhone;
        this.recyclerResponderChooseEmail = recyclerResponderChooseEmail;
        this.contentLayout = contentLayout;
        this.textViewChooseEmailTitle = textViewChooseEmailTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseEmailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_choose_email, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ChooseEmailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider_fragment_choose_phone;
            View dividerFragmentChoosePhone = ViewBindings.findChildViewById(rootView, id);
            if (dividerFragmentChoosePhone == null) {
                break missingId;
            }

            id = R.id.recycler_responder_choose_email;
            // If a view with this id exists but has another type, the cast throws
            // ClassCastException instead of the missing-view exception below.
            RecyclerView recyclerResponderChooseEmail = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerResponderChooseEmail == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because ViewBindings.findChildViewById
            // looks only among rootView's descendants and would never match rootView itself.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.text_view_choose_email_title;
            TextView textViewChooseEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewChooseEmailTitle == null) {
                break missingId;
            }

            return new ChooseEmailBinding(contentLayout, dividerFragmentChoosePhone,
                    recyclerResponderChooseEmail, contentLayout, textViewChooseEmailTitle);
        }
        // The label and this local share the name missingId, which Java allows because labels live
        // in their own namespace. id here holds whichever lookup broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
