/*
 * Gives typed access to the divider, ViewPager and TabLayout of the fragment_ixletra_pager layout
 * under a ConstraintLayout root. Callers either use inflate, which builds the tree and then calls
 * bind, or call bind on an existing view. The lookups run divider, pager, tabs, so a failure
 * reports the first absent id in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.valsalia.apps.mydoro.senior.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_ixletra_pager: a divider, a ViewPager and its TabLayout. All three must
 * be present or bind throws.
 */
public final class IxleTraPagerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerIxletraPager;

    @NonNull
    public final ViewPager pagerIxletra;

    @NonNull
    public final TabLayout tabsIxletra;

    private IxleTraPagerBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull View dividerIxletraPager,
                                   @NonNull ViewPager pagerIxletra, @NonNull TabLayout tabsIxletra) {
        this.rootView = rootView;
        this.dividerIxletraPager = dividerIxletraPager;
        this.pagerIxletra = pagerIxletra;
        this.tabsIxletra = tabsIxletra;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IxleTraPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the root is added
        // afterwards with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ixletra_pager, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static IxleTraPagerBinding bind(@NonNull View rootView) {
        int id;
        // Each successful lookup falls through to the next. Only a null result leaves the block
        // early, carrying the failing id out in id.
        missingId: {
            id = R.id.divider_ixletra_pager;
            View dividerIxletraPager = ViewBindings.findChildViewById(rootView, id);
            if (dividerIxletraPager == null) {
                break missingId;
            }

            id = R.id.pager_ixletra;
            ViewPager pagerIxletra = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pagerIxletra == null) {
                break missingId;
            }

            id = R.id.tabs_ixletra;
            TabLayout tabsIxletra = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabsIxletra == null) {
                break missingId;
            }

            // rootView is cast without a check, so a layout whose root is not a ConstraintLayout
            // throws ClassCastException here.
            return new IxleTraPagerBinding((ConstraintLayout) rootView, dividerIxletraPager,
                    pagerIxletra, tabsIxletra);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
