/*
 * Binds fragment_settings: rows made of dividers, icons, row containers and labels, plus a
 * NavigatorBadge and several text views, all under a ConstraintLayout root. inflate builds the
 * tree and delegates to bind. bind looks up 33 children one after another and constructs the
 * binding only when every lookup succeeds. Fields, constructor parameters and lookups share one
 * fixed order (dividers, badge, icons, row layouts, text views), and a failed lookup throws naming
 * the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalia.apps.mydoro.custom.NavigatorBadge;
import com.valsalia.apps.mydoro.senior.R;

import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {
    /**
     * Cast from the view passed to bind without a check, so the layout root must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All eight divider fields are typed ImageView, so a divider declared in the layout as a plain
     * View would fail the cast in bind.
     */
    @NonNull
    public final ImageView dividerSettingsAssistanceButton;

    @NonNull
    public final ImageView dividerSettingsHelp;

    @NonNull
    public final ImageView dividerSettingsMyPhone;

    @NonNull
    public final ImageView dividerSettingsPassword;

    @NonNull
    public final ImageView dividerSettingsPendingInvitations;

    @NonNull
    public final ImageView dividerSettingsPersonalInformation;

    @NonNull
    public final ImageView dividerSettingsSignOut;

    /**
     * The webservices entries here are only this divider and an icon; no row layout or label with
     * a webservices id is bound.
     */
    @NonNull
    public final ImageView dividerSettingsWebservices;

    /**
     * Bound from drawer_badge_invitations, an id that does not follow the field name. The cast
     * requires that view in the layout to be a NavigatorBadge or a subclass of it.
     */
    @NonNull
    public final NavigatorBadge invitationsBadge;

    /**
     * Eight icon fields follow. imageSettingsPersonal comes from image_settings_personal, while
     * the matching divider and row layout use personal_information.
     */
    @NonNull
    public final ImageView imageSettingsAssistanceButton;

    @NonNull
    public final ImageView imageSettingsHelp;

    @NonNull
    public final ImageView imageSettingsMyPhone;

    @NonNull
    public final ImageView imageSettingsPassword;

    @NonNull
    public final ImageView imageSettingsPersonal;

    @NonNull
    public final ImageView imageSettingsSignOut;

    @NonNull
    public final ImageView imageSettingsWebservices;

    /**
     * Unlike the other icons, its id is image_view_pending_invitations rather than one with the
     * image_settings_ prefix.
     */
    @NonNull
    public final ImageView imageViewPendingInvitations;

    /**
     * Eight row containers follow, each a ConstraintLayout; the cast in bind fails if a row in the
     * layout uses another layout class.
     */
    @NonNull
    public final ConstraintLayout layoutSettingsAssistanceButton;

    @NonNull
    public final ConstraintLayout layoutSettingsHelp;

    @NonNull
    public final ConstraintLayout layoutSettingsMyPhone;

    /**
     * Comes from layout_settings_password_security, while the divider and icon for the same row
     * use the shorter password id.
     */
    @NonNull
    public final ConstraintLayout layoutSettingsPasswordSecurity;

    /**
     * Payments and subscriptions has only this row container; no divider, icon or label is bound
     * for it.
     */
    @NonNull
    public final ConstraintLayout layoutSettingsPaymentsSubscriptions;

    @NonNull
    public final ConstraintLayout layoutSettingsPendingInvitations;

    @NonNull
    public final ConstraintLayout layoutSettingsPersonalInformation;

    @NonNull
    public final ConstraintLayout layoutSettingsSignOut;

    /**
     * Four label fields use the text_label_settings_ prefix; the four text views after them use
     * the irregular id spellings noted at their lookups.
     */
    @NonNull
    public final TextView textLabelSettingsAssistanceButton;

    /**
     * Labels with that prefix exist only for assistance button, my phone, personal and sign out.
     * Help, password and pending invitations use the differently named text views below.
     */
    @NonNull
    public final TextView textLabelSettingsMyPhone;

    @NonNull
    public final TextView textLabelSettingsPersonal;

    @NonNull
    public final TextView textLabelSettingsSignOut;

    /**
     * Bound from the bare id textView, so renaming or reusing that id in the layout changes which
     * view this field receives.
     */
    @NonNull
    public final TextView textViewGeneral;

    @NonNull
    public final TextView textViewPendingInvitations;

    @NonNull
    public final TextView textViewSettingsHelp;

    /**
     * Bound from textview_settings_label_password, all lower case, unlike textView_settings_help
     * two fields above.
     */
    @NonNull
    public final TextView textViewSettingsLabelPassword;

    /**
     * Takes the root plus 33 views, which bind passes by position. Adding a view means changing
     * the field, this parameter list, the assignments and the call in bind together.
     */
    private SettingsBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView dividerSettingsAssistanceButton,
                            @NonNull ImageView dividerSettingsHelp,
                            @NonNull ImageView dividerSettingsMyPhone,
                            @NonNull ImageView dividerSettingsPassword,
                            @NonNull ImageView dividerSettingsPendingInvitations,
                            @NonNull ImageView dividerSettingsPersonalInformation,
                            @NonNull ImageView dividerSettingsSignOut,
                            @NonNull ImageView dividerSettingsWebservices,
                            @NonNull NavigatorBadge invitationsBadge,
                            @NonNull ImageView imageSettingsAssistanceButton,
                            @NonNull ImageView imageSettingsHelp,
                            @NonNull ImageView imageSettingsMyPhone,
                            @NonNull ImageView imageSettingsPassword,
                            @NonNull ImageView imageSettingsPersonal,
                            @NonNull ImageView imageSettingsSignOut,
                            @NonNull ImageView imageSettingsWebservices,
                            @NonNull ImageView imageViewPendingInvitations,
                            @NonNull ConstraintLayout layoutSettingsAssistanceButton,
                            @NonNull ConstraintLayout layoutSettingsHelp,
                            @NonNull ConstraintLayout layoutSettingsMyPhone,
                            @NonNull ConstraintLayout layoutSettingsPasswordSecurity,
                            @NonNull ConstraintLayout layoutSettingsPaymentsSubscriptions,
                            @NonNull ConstraintLayout layoutSettingsPendingInvitations,
                            @NonNull ConstraintLayout layoutSettingsPersonalInformation,
                            @NonNull ConstraintLayout layoutSettingsSignOut,
                            @NonNull TextView textLabelSettingsAssistanceButton,
                            @NonNull TextView textLabelSettingsMyPhone,
                            @NonNull TextView textLabelSettingsPersonal,
                            @NonNull TextView textLabelSettingsSignOut,
                            @NonNull TextView textViewGeneral,
                            @NonNull TextView textViewPendingInvitations,
                            @NonNull TextView textViewSettingsHelp,
                            @NonNull TextView textViewSettingsLabelPassword) {
        // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups
        // in bind.
        this.rootView = rootView;
        this.dividerSettingsAssistanceButton = dividerSettingsAssistanceButton;
        this.dividerSettingsHelp = dividerSettingsHelp;
        this.dividerSettingsMyPhone = dividerSettingsMyPhone;
        this.dividerSettingsPassword = dividerSettingsPassword;
        this.dividerSettingsPendingInvitations = dividerSettingsPendingInvitations;
        this.dividerSettingsPersonalInformation = dividerSettingsPersonalInformation;
        this.dividerSettingsSignOut = dividerSettingsSignOut;
        this.dividerSettingsWebservices = dividerSettingsWebservices;
        this.invitationsBadge = invitationsBadge;
        this.imageSettingsAssistanceButton = imageSettingsAssistanceButton;
        this.imageSettingsHelp = imageSettingsHelp;
        this.imageSettingsMyPhone = imageSettingsMyPhone;
        this.imageSettingsPassword = imageSettingsPassword;
        this.imageSettingsPersonal = imageSettingsPersonal;
        this.imageSettingsSignOut = imageSettingsSignOut;
        this.imageSettingsWebservices = imageSettingsWebservices;
        this.imageViewPendingInvitations = imageViewPendingInvitations;
        this.layoutSettingsAssistanceButton = layoutSettingsAssistanceButton;
        this.layoutSettingsHelp = layoutSettingsHelp;
        this.layoutSettingsMyPhone = layoutSettingsMyPhone;
        this.layoutSettingsPasswordSecurity = layoutSettingsPasswordSecurity;
        this.layoutSettingsPaymentsSubscriptions = layoutSettingsPaymentsSubscriptions;
        this.layoutSettingsPendingInvitations = layoutSettingsPendingInvitations;
        this.layoutSettingsPersonalInformation = layoutSettingsPersonalInformation;
        this.layoutSettingsSignOut = layoutSettingsSignOut;
        this.textLabelSettingsAssistanceButton = textLabelSettingsAssistanceButton;
        this.textLabelSettingsMyPhone = textLabelSettingsMyPhone;
        this.textLabelSettingsPersonal = textLabelSettingsPersonal;
        this.textLabelSettingsSignOut = textLabelSettingsSignOut;
        this.textViewGeneral = textViewGeneral;
        this.textViewPendingInvitations = textViewPendingInvitations;
        this.textViewSettingsHelp = textViewSettingsHelp;
        this.textViewSettingsLabelPassword = textViewSettingsLabelPassword;
    }

    /**
     * Returns the same ConstraintLayout that bind received, typed so callers can use it as a
     * layout without a cast.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout params for the root; attaching
        // is done below with addView.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);

        // A true flag with a null parent fails at addView, so callers that pass no parent must
        // pass false.
        if (attachToParent) {
            parent.addView(root);
        }

        // Both creation paths end in bind, so the same lookup and error rules apply whether the
        // tree is new or already existed.
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Reassigned before each of the 33 lookups, so that on an early exit it still names the
        // view that was not found.
        int id;
        // Labeled block: a break leaves it and falls through to the throw, while finishing every
        // lookup returns from inside it.
        missingId: {
            id = R.id.divider_settings_assistance_button;
            // findChildViewById searches each direct child's subtree in index order and returns
            // the first match. Rows may therefore be nested at any depth, and a duplicated id
            // resolves to the earliest subtree.
            ImageView dividerSettingsAssistanceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            // Every check below has the same shape: a missing view stops the sequence at once, so
            // no later id is looked up.
            if (dividerSettingsAssistanceButton == null) {
                break missingId;
            }

            id = R.id.divider_settings_help;
            ImageView dividerSettingsHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsHelp == null) {
                break missingId;
            }

            id = R.id.divider_settings_my_phone;
            ImageView dividerSettingsMyPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsMyPhone == null) {
                break missingId;
            }

            id = R.id.divider_settings_password;
            ImageView dividerSettingsPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsPassword == null) {
                break missingId;
            }

            id = R.id.divider_settings_pending_invitations;
            ImageView dividerSettingsPendingInvitations = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsPendingInvitations == null) {
                break missingId;
            }

            id = R.id.divider_settings_personal_information;
            ImageView dividerSettingsPersonalInformation = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsPersonalInformation == null) {
                break missingId;
            }

            id = R.id.divider_settings_sign_out;
            ImageView dividerSettingsSignOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsSignOut == null) {
                break missingId;
            }

            id = R.id.divider_settings_webservices;
            ImageView dividerSettingsWebservices = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsWebservices == null) {
                break missingId;
            }

            // The badge lookup sits between the dividers and the icons, matching its position in
            // the field list and the constructor.
            id = R.id.drawer_badge_invitations;
            NavigatorBadge invitationsBadge = (NavigatorBadge) ViewBindings.findChildViewById(rootView, id);
            if (invitationsBadge == null) {
                break missingId;
            }

            // Icon lookups start here. Each cast is unchecked, so a non-ImageView under one of
            // these ids throws ClassCastException instead of the missing-view exception.
            id = R.id.image_settings_assistance_button;
            ImageView imageSettingsAssistanceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsAssistanceButton == null) {
                break missingId;
            }

            id = R.id.image_settings_help;
            ImageView imageSettingsHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsHelp == null) {
                break missingId;
            }

            id = R.id.image_settings_my_phone;
            ImageView imageSettingsMyPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsMyPhone == null) {
                break missingId;
            }

            id = R.id.image_settings_password;
            ImageView imageSettingsPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsPassword == null) {
                break missingId;
            }

            id = R.id.image_settings_personal;
            ImageView imageSettingsPersonal = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsPersonal == null) {
                break missingId;
            }

            id = R.id.image_settings_sign_out;
            ImageView imageSettingsSignOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsSignOut == null) {
                break missingId;
            }

            id = R.id.image_settings_webservices;
            ImageView imageSettingsWebservices = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsWebservices == null) {
                break missingId;
            }

            id = R.id.image_view_pending_invitations;
            ImageView imageViewPendingInvitations = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewPendingInvitations == null) {
                break missingId;
            }

            // Row container lookups start here. Only the id is matched, so a container may sit
            // anywhere in the tree.
            id = R.id.layout_settings_assistance_button;
            ConstraintLayout layoutSettingsAssistanceButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsAssistanceButton == null) {
                break missingId;
            }

            id = R.id.layout_settings_help;
            ConstraintLayout layoutSettingsHelp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsHelp == null) {
                break missingId;
            }

            id = R.id.layout_settings_my_phone;
            ConstraintLayout layoutSettingsMyPhone = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsMyPhone == null) {
                break missingId;
            }

            id = R.id.layout_settings_password_security;
            ConstraintLayout layoutSettingsPasswordSecurity = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsPasswordSecurity == null) {
                break missingId;
            }

            id = R.id.layout_settings_payments_subscriptions;
            ConstraintLayout layoutSettingsPaymentsSubscriptions = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsPaymentsSubscriptions == null) {
                break missingId;
            }

            id = R.id.layout_settings_pending_invitations;
            ConstraintLayout layoutSettingsPendingInvitations = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsPendingInvitations == null) {
                break missingId;
            }

            id = R.id.layout_settings_personal_information;
            ConstraintLayout layoutSettingsPersonalInformation = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsPersonalInformation == null) {
                break missingId;
            }

            id = R.id.layout_settings_sign_out;
            ConstraintLayout layoutSettingsSignOut = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsSignOut == null) {
                break missingId;
            }

            // Label lookups come next: the four text_label_settings_ ids first, then the four text
            // views with irregular ids.
            id = R.id.text_label_settings_assistance_button;
            TextView textLabelSettingsAssistanceButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLabelSettingsAssistanceButton == null) {
                break missingId;
            }

            id = R.id.text_label_settings_my_phone;
            TextView textLabelSettingsMyPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLabelSettingsMyPhone == null) {
                break missingId;
            }

            id = R.id.text_label_settings_personal;
            TextView textLabelSettingsPersonal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLabelSettingsPersonal == null) {
                break missingId;
            }

            id = R.id.text_label_settings_sign_out;
            TextView textLabelSettingsSignOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLabelSettingsSignOut == null) {
                break missingId;
            }

            // Worked case: if every id before this one resolves and textView is absent, id equals
            // R.id.textView when the block is left, and the message ends with that id's full
            // resource name.
            id = R.id.textView;
            TextView textViewGeneral = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewGeneral == null) {
                break missingId;
            }

            id = R.id.text_view_pending_invitations;
            TextView textViewPendingInvitations = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPendingInvitations == null) {
                break missingId;
            }

            // textView_settings_help and textview_settings_label_password differ in case. Resource
            // ids are case-sensitive, so each must match the layout exactly.
            id = R.id.textView_settings_help;
            TextView textViewSettingsHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingsHelp == null) {
                break missingId;
            }

            id = R.id.textview_settings_label_password;
            TextView textViewSettingsLabelPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingsLabelPassword == null) {
                break missingId;
            }

            // Reached only when all 33 lookups returned non-null, which the NonNull field
            // annotations rely on. The arguments must stay in the constructor's order; many share
            // a type, so swapping two of them would still compile.
            return new SettingsBinding((ConstraintLayout) rootView, dividerSettingsAssistanceButton,
                    dividerSettingsHelp, dividerSettingsMyPhone, dividerSettingsPassword,
                    dividerSettingsPendingInvitations, dividerSettingsPersonalInformation,
                    dividerSettingsSignOut, dividerSettingsWebservices, invitationsBadge,
                    imageSettingsAssistanceButton, imageSettingsHelp, imageSettingsMyPhone,
                    imageSettingsPassword, imageSettingsPersonal, imageSettingsSignOut,
                    imageSettingsWebservices, imageViewPendingInvitations,
                    layoutSettingsAssistanceButton, layoutSettingsHelp, layoutSettingsMyPhone,
                    layoutSettingsPasswordSecurity, layoutSettingsPaymentsSubscriptions,
                    layoutSettingsPendingInvitations, layoutSettingsPersonalInformation,
                    layoutSettingsSignOut, textLabelSettingsAssistanceButton,
                    textLabelSettingsMyPhone, textLabelSettingsPersonal, textLabelSettingsSignOut,
                    textViewGeneral, textViewPendingInvitations, textViewSettingsHelp,
                    textViewSettingsLabelPassword);
        }
        // getResourceName maps the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception text names the missing view, so the caller can see which id broke. The
        // exception also propagates out of inflate, which calls bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
