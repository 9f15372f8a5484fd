/*
 * Wraps one inflated item_contact row and holds its image and name views. inflate builds the row
 * without attaching it, optionally adds it to the parent, and then calls bind. bind looks up each
 * required child by id and fails with the missing view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

/**
 * Holds the thumbnail and name views of one item_contact row of the contact list.
 */
public final class ContactItemBinding {
    private final LinearLayout rootView;

    public final ImageView imageContact;

    public final TextView textContactName;

    private ContactItemBinding(LinearLayout rootView, ImageView imageContact,
            TextView textContactName) {
        this.rootView = rootView;
        this.imageContact = imageContact;
        this.textContactName = textContactName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The row is inflated detached, so bind always receives the row's own root; attachToParent
        // true with a null parent would throw.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactItemBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so after a break the id names the view that was missing.
        missingId: {
            id = R.id.image_contact;
            ImageView imageContact = ViewBindings.findChildViewById(rootView, id);
            if (imageContact == null) {
                break missingId;
            }

            id = R.id.text_contact_name;
            TextView textContactName = ViewBindings.findChildViewById(rootView, id);
            if (textContactName == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout.
            return new ContactItemBinding((LinearLayout) rootView, imageContact, textContactName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
