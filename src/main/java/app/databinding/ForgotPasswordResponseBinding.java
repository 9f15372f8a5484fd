/*
 * Binds a ConstraintLayout layout holding a button, an image and two text views to typed fields.
 * inflate builds the layout and calls bind. bind looks up the four required children in order and
 * throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class ForgotPasswordResponseBinding {
    /**
     * Exposed only through getRoot; bind requires the passed view to be a ConstraintLayout, or the
     * cast throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final Button buttonForgotPasswordResponseDone;

    public final ImageView imageInviteSeniorComplete;

    public final TextView textResetPasswordResponseSubtitle;

    public final TextView textResetPasswordResponseTitle;

    private ForgotPasswordResponseBinding(ConstraintLayout rootView,
            Button buttonForgotPasswordResponseDone, ImageView imageInviteSeniorComplete,
            TextView textResetPasswordResponseSubtitle, TextView textResetPasswordResponseTitle) {
        this.rootView = rootView;
        this.buttonForgotPasswordResponseDone = buttonForgotPasswordResponseDone;
        this.imageInviteSeniorComplete = imageInviteSeniorComplete;
        this.textResetPasswordResponseSubtitle = textResetPasswordResponseSubtitle;
        this.textResetPasswordResponseTitle = textResetPasswordResponseTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ForgotPasswordResponseBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attach false gives the new view layout parameters from parent.
        // addView then attaches it only when asked, and fails with NullPointerException if parent
        // is null.
        View root = inflater.inflate(R.layout.fragment_forgot_password_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForgotPasswordResponseBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is updated before each lookup, so a break leaves it naming the missing view. For
        // example, a missing subtitle view leaves id as
        // R.id.textview_reset_password_response_subtitle, and the title is never checked.
        missingId: {
            id = R.id.button_forgot_password_response_done;
            Button buttonForgotPasswordResponseDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonForgotPasswordResponseDone == null) {
                break missingId;
            }

            id = R.id.image_invite_senior_complete;
            ImageView imageInviteSeniorComplete = ViewBindings.findChildViewById(rootView, id);
            if (imageInviteSeniorComplete == null) {
                break missingId;
            }

            id = R.id.textview_reset_password_response_subtitle;
            TextView textResetPasswordResponseSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textResetPasswordResponseSubtitle == null) {
                break missingId;
            }

            id = R.id.textview_reset_password_response_title;
            TextView textResetPasswordResponseTitle = ViewBindings.findChildViewById(rootView, id);
            if (textResetPasswordResponseTitle == null) {
                break missingId;
            }

            // Subtitle and title are both TextView, so they must stay in the constructor's order;
            // reversing them would compile and silently swap the fields.
            return new ForgotPasswordResponseBinding((ConstraintLayout) rootView,
                    buttonForgotPasswordResponseDone, imageInviteSeniorComplete,
                    textResetPasswordResponseSubtitle, textResetPasswordResponseTitle);
        }
        // Turns the id into its name so the message identifies the view; the exception is a
        // NullPointerException even though the cause is a view missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
