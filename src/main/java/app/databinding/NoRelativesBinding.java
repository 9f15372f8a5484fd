/*
 * Wraps an inflated fragment_no_relatives view and holds its add-relative button. inflate builds
 * the view detached, adds it to the parent only when asked, and then binds it. bind throws, naming
 * the resource, when the button is missing from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.valsalia.apps.mydoro.senior.R;

/**
 * Binding for fragment_no_relatives: the screen shown while the care circle is empty.
 */
public final class NoRelativesBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addRelativeButton;

    private NoRelativesBinding(@NonNull LinearLayout rootView, @NonNull Button addRelativeButton) {
        this.rootView = rootView;
        this.addRelativeButton = addRelativeButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoRelativesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the root passed to bind as the layout's own
        // LinearLayout rather than the parent.
        View root = inflater.inflate(R.layout.fragment_no_relatives, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoRelativesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is set before the lookup, so the error message below names exactly this view
            // when it is absent.
            id = R.id.button_add_relative;
            Button addRelativeButton = ViewBindings.findChildViewById(rootView, id);
            if (addRelativeButton == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new NoRelativesBinding((LinearLayout) rootView, addRelativeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
