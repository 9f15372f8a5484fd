/*
 * Inflates the fragment_main_menu_fp layout under a ScrollView root and binds its eight required
 * children by ID: seven buttons and one logo image. The single inflate overload always takes a
 * parent and an attach flag, then hands the root to bind. bind checks the children in a fixed
 * order, stops at the first missing one and throws naming its ID. Only a fully resolved layout
 * produces an instance, so callers can use any field without a null check.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalia.apps.mydoro.senior.R;

import views.ChildViewFinder;

public final class MainMenuFragmentBinding {
  /**
   * The layout's root, cast to ScrollView in bind and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under R.id.button_main_menu_ixletra. Every button field here follows the pattern
   * "button_main_menu_" plus a suffix, where the suffix gives the field name in camel case.
   */
  @NonNull
  public final Button ixletraButton;

  @NonNull
  public final Button myPhoneButton;

  @NonNull
  public final Button pendingButton;

  @NonNull
  public final Button respondersButton;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final Button signOutButton;

  /**
   * Found under R.id.button_main_menu_trigger_alarm and held as a plain Button.
   */
  @NonNull
  public final Button triggerAlarmButton;

  /**
   * Found under R.id.imageview_logo_fp_main_menu. It is the only non-button child and the last one
   * checked.
   */
  @NonNull
  public final ImageView logoImage;

  /**
   * Private, so instances come only from bind. Seven of the parameters are Buttons in a row, so
   * their order must match the constructor call in bind exactly. A swap would compile and silently
   * bind the wrong button.
   */
  private MainMenuFragmentBinding(@NonNull ScrollView rootView, @NonNull Button ixletraButton,
      @NonNull Button myPhoneButton, @NonNull Button pendingButton,
      @NonNull Button respondersButton, @NonNull Button settingsButton,
      @NonNull Button signOutButton, @NonNull Button triggerAlarmButton,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.ixletraButton = ixletraButton;
    this.myPhoneButton = myPhoneButton;
    this.pendingButton = pendingButton;
    this.respondersButton = respondersButton;
    this.settingsButton = settingsButton;
    this.signOutButton = signOutButton;
    this.triggerAlarmButton = triggerAlarmButton;
    this.logoImage = logoImage;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back for bind. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_menu_fp, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // id tracks the ID being looked up. After a break it names the child that was not found, and
      // if several are absent, the first in this sequence wins.
      id = R.id.button_main_menu_ixletra;
      Button ixletraButton = (Button) ChildViewFinder.find(rootView, id);
      if (ixletraButton == null) {
        break missingId;
      }

      id = R.id.button_main_menu_my_phone;
      Button myPhoneButton = (Button) ChildViewFinder.find(rootView, id);
      if (myPhoneButton == null) {
        break missingId;
      }

      id = R.id.button_main_menu_pending;
      Button pendingButton = (Button) ChildViewFinder.find(rootView, id);
      if (pendingButton == null) {
        break missingId;
      }

      id = R.id.button_main_menu_responders;
      Button respondersButton = (Button) ChildViewFinder.find(rootView, id);
      if (respondersButton == null) {
        break missingId;
      }

      id = R.id.button_main_menu_settings;
      Button settingsButton = (Button) ChildViewFinder.find(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.button_main_menu_sign_out;
      Button signOutButton = (Button) ChildViewFinder.find(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.button_main_menu_trigger_alarm;
      Button triggerAlarmButton = (Button) ChildViewFinder.find(rootView, id);
      if (triggerAlarmButton == null) {
        break missingId;
      }

      id = R.id.imageview_logo_fp_main_menu;
      ImageView logoImage = (ImageView) ChildViewFinder.find(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the given root is another type, even when
      // every child was found.
      return new MainMenuFragmentBinding((ScrollView) rootView, ixletraButton, myPhoneButton,
          pendingButton, respondersButton, settingsButton, signOutButton, triggerAlarmButton,
          logoImage);
    }
    // Resolves the failed ID to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
