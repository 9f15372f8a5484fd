/*
 * Binds fragment_responder_overview under a CoordinatorLayout root. It exposes an add button, two
 * RecyclerViews with their dividers and a header, a scroll view, a description text and a focus
 * view. inflate builds the tree and hands it to bind. bind looks up nine children in declaration
 * order and returns an instance only when every one is present; otherwise it throws with the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class ResponderOverviewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This field is looked up under button_add_responder, an id that does not follow the field
     * name, so search the layout for that id when changing it.
     */
    @NonNull
    public final Button addResponderButton;

    @NonNull
    public final View dividerNonResponders;

    @NonNull
    public final View dividerResponders;

    /**
     * Found by focus_ghost_view like any other child. It is typed as a plain View, so a view of
     * any class under that id satisfies the lookup.
     */
    @NonNull
    public final View focusGhostView;

    @NonNull
    public final TextView headerNonResponders;

    @NonNull
    public final RecyclerView recyclerNonResponders;

    @NonNull
    public final RecyclerView recyclerResponders;

    @NonNull
    public final ScrollView scrollviewResponderOverview;

    @NonNull
    public final TextView textResponderOverviewDescription;

    /**
     * The constructor is private: bind is its only caller and passes the arguments in the field
     * order declared above.
     */
    private ResponderOverviewBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull Button addResponderButton, @NonNull View dividerNonResponders,
                                     @NonNull View dividerResponders, @NonNull View focusGhostView,
                                     @NonNull TextView headerNonResponders,
                                     @NonNull RecyclerView recyclerNonResponders,
                                     @NonNull RecyclerView recyclerResponders,
                                     @NonNull ScrollView scrollviewResponderOverview,
                                     @NonNull TextView textResponderOverviewDescription) {
        this.rootView = rootView;
        this.addResponderButton = addResponderButton;
        this.dividerNonResponders = dividerNonResponders;
        this.dividerResponders = dividerResponders;
        this.focusGhostView = focusGhostView;
        this.headerNonResponders = headerNonResponders;
        this.recyclerNonResponders = recyclerNonResponders;
        this.recyclerResponders = recyclerResponders;
        this.scrollviewResponderOverview = scrollviewResponderOverview;
        this.textResponderOverviewDescription = textResponderOverviewDescription;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResponderOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params. Attaching
        // happens through addView, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_responder_overview, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ResponderOverviewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, which is the one reported if the block is left
        // early.
        int id;
        missingId: {
            id = R.id.button_add_responder;
            // This cast and those below are unchecked: a view with the right id but a different
            // class throws ClassCastException rather than the missing-view exception.
            Button addResponderButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addResponderButton == null) {
                break missingId;
            }

            id = R.id.divider_non_responders;
            // findChildViewById walks rootView's children in index order and returns the first
            // match, so if an id is duplicated, the earlier subtree wins.
            View dividerNonResponders = ViewBindings.findChildViewById(rootView, id);
            if (dividerNonResponders == null) {
                break missingId;
            }

            id = R.id.divider_responders;
            View dividerResponders = ViewBindings.findChildViewById(rootView, id);
            if (dividerResponders == null) {
                break missingId;
            }

            id = R.id.focus_ghost_view;
            View focusGhostView = ViewBindings.findChildViewById(rootView, id);
            if (focusGhostView == null) {
                break missingId;
            }

            id = R.id.header_non_responders;
            TextView headerNonResponders = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerNonResponders == null) {
                break missingId;
            }

            id = R.id.recycler_non_responders;
            // Each recycler is found from the root at any nesting depth, because the search covers
            // each child's whole subtree, not only direct children.
            RecyclerView recyclerNonResponders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerNonResponders == null) {
                break missingId;
            }

            id = R.id.recycler_responders;
            RecyclerView recyclerResponders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerResponders == null) {
                break missingId;
            }

            id = R.id.scrollview_responder_overview;
            ScrollView scrollviewResponderOverview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollviewResponderOverview == null) {
                break missingId;
            }

            id = R.id.text_responder_overview_description;
            TextView textResponderOverviewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textResponderOverviewDescription == null) {
                break missingId;
            }

            // Reached only after all nine lookups returned non-null, which is what makes the
            // NonNull field annotations hold. The root cast is unchecked and fails if the layout
            // root is not a CoordinatorLayout.
            return new ResponderOverviewBinding((CoordinatorLayout) rootView, addResponderButton,
                    dividerNonResponders, dividerResponders, focusGhostView, headerNonResponders,
                    recyclerNonResponders, recyclerResponders, scrollviewResponderOverview,
                    textResponderOverviewDescription);
        }
        // Example: if every view through recycler_responders exists but the scroll view is absent,
        // id is scrollview_responder_overview and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
