/*
 * Holds typed references to the alarm screen's views, each looked up once by id below one root
 * view. Both inflate overloads inflate activity_alarm and hand the result to bind. bind checks
 * each required child and only then builds the binding. Callers then read the public fields and
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.valsalia.apps.mydoro.senior.R;

/**
 * Binding for activity_alarm: the countdown indicator, the status text and the Cancel button.
 */
public final class ActivityAlarmBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final View countdownView;

    @NonNull
    public final TextView statusText;

    /**
     * Private: instances come only from bind, once all three views have been found.
     */
    private ActivityAlarmBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull View countdownView, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.countdownView = countdownView;
        this.statusText = statusText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the root itself afterwards, so bind gets the
        // same root either way; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlarmBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before the null check. A missing view breaks out of the block
        // with id still naming that view, so the exception reports the first view that is absent.
        // For example, with cancel_button and countdown_view present, a missing status_text is the
        // one named.
        missingId: {
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.countdown_view;
            View countdownView = ViewBindings.findChildViewById(rootView, id);
            if (countdownView == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with ClassCastException.
            return new ActivityAlarmBinding((LinearLayout) rootView, cancelButton, countdownView, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
