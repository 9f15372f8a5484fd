/*
 * Binds a ConstraintLayout list item holding a card and a note text view to typed fields, and
 * throws on the first required child that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class ItemContactNoteListBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    public final TextView textContactNote;

    private ItemContactNoteListBinding(ConstraintLayout rootView, CardView cardView,
            TextView textContactNote) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.textContactNote = textContactNote;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemContactNoteListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only contributes layout parameters; a true attachToParent with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_contact_note_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemContactNoteListBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Both lookups must succeed. If card_view is missing, id stays R.id.card_view and
        // text_contact_note is never searched.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.text_contact_note;
            TextView textContactNote = ViewBindings.findChildViewById(rootView, id);
            if (textContactNote == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // element is another type.
            return new ItemContactNoteListBinding((ConstraintLayout) rootView, cardView,
                    textContactNote);
        }
        // Names the missing resource in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
