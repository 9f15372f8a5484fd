/*
 * Binds a LinearLayout item layout to typed fields: a card with an icon, title and subtitle, and
 * two image buttons. Callers use inflate to create and bind in one step, or call bind on a view
 * that is already inflated. Both paths end in the same ordered lookup, which throws on the first
 * missing child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class ItemAssistanceButtonHintBinding {
    /**
     * Top view of the item, returned by getRoot; bind casts it to LinearLayout.
     */
    private final LinearLayout rootView;

    public final CardView assistanceButtonTile;

    public final ImageButton buttonCloseAssistanceButtonHintTile;

    /**
     * The generic lookup casts its result to the declared type at assignment, so a view of any
     * other class under R.id.ghost_view throws ClassCastException there.
     */
    public final ImageButton ghostView;

    public final ImageView iconAssistanceButtonTile;

    public final TextView subtitleAssistanceButtonTile;

    public final TextView titleAssistanceButtonTile;

    private ItemAssistanceButtonHintBinding(LinearLayout rootView, CardView assistanceButtonTile,
            ImageButton buttonCloseAssistanceButtonHintTile, ImageButton ghostView,
            ImageView iconAssistanceButtonTile, TextView subtitleAssistanceButtonTile,
            TextView titleAssistanceButtonTile) {
        this.rootView = rootView;
        this.assistanceButtonTile = assistanceButtonTile;
        this.buttonCloseAssistanceButtonHintTile = buttonCloseAssistanceButtonHintTile;
        this.ghostView = ghostView;
        this.iconAssistanceButtonTile = iconAssistanceButtonTile;
        this.subtitleAssistanceButtonTile = subtitleAssistanceButtonTile;
        this.titleAssistanceButtonTile = titleAssistanceButtonTile;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAssistanceButtonHintBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters only, and attachment is a separate step. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_assistance_button_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAssistanceButtonHintBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Exits with id set to the first id whose lookup returned null. For instance, if the tile
        // and the close button are present but ghost_view is absent, id is R.id.ghost_view, and
        // the icon, subtitle and title lookups are skipped.
        missingId: {
            id = R.id.assistance_button_tile;
            CardView assistanceButtonTile = ViewBindings.findChildViewById(rootView, id);
            if (assistanceButtonTile == null) {
                break missingId;
            }

            id = R.id.button_close_assistance_button_hint_tile;
            ImageButton buttonCloseAssistanceButtonHintTile = ViewBindings.findChildViewById(rootView, id);
            if (buttonCloseAssistanceButtonHintTile == null) {
                break missingId;
            }

            id = R.id.ghost_view;
            ImageButton ghostView = ViewBindings.findChildViewById(rootView, id);
            if (ghostView == null) {
                break missingId;
            }

            id = R.id.icon_assistance_button_tile;
            ImageView iconAssistanceButtonTile = ViewBindings.findChildViewById(rootView, id);
            if (iconAssistanceButtonTile == null) {
                break missingId;
            }

            id = R.id.subtitle_assistance_button_tile;
            TextView subtitleAssistanceButtonTile = ViewBindings.findChildViewById(rootView, id);
            if (subtitleAssistanceButtonTile == null) {
                break missingId;
            }

            id = R.id.title_assistance_button_tile;
            TextView titleAssistanceButtonTile = ViewBindings.findChildViewById(rootView, id);
            if (titleAssistanceButtonTile == null) {
                break missingId;
            }

            // Argument order must match the constructor: the two ImageButtons and the two
            // TextViews share types and would swap silently if reordered.
            return new ItemAssistanceButtonHintBinding((LinearLayout) rootView,
                    assistanceButtonTile, buttonCloseAssistanceButtonHintTile, ghostView,
                    iconAssistanceButtonTile, subtitleAssistanceButtonTile, titleAssistanceButtonTile);
        }
        // Converts the failing id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
