/*
 * Gives a password-rule checklist as fields: three image and text pairs for case, character and
 * digit checks, a title, and the LinearLayout root. The root is exposed a second time as
 * passwordTooltipContainer. Only bind is offered, taking an existing tree. bind looks up the
 * images, casts the root, then looks up the texts and the title, throwing with the resource name
 * of the first missing view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.valsalia.apps.mydoro.senior.R;

public final class PasswordCheckBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView caseImage;

  @NonNull
  public final ImageView charsImage;

  @NonNull
  public final ImageView digitImage;

  /**
   * Refers to the same LinearLayout object as rootView, so getRoot() and this field return one
   * instance.
   */
  @NonNull
  public final LinearLayout passwordTooltipContainer;

  @NonNull
  public final TextView textCheckPwCase;

  @NonNull
  public final TextView textCheckPwChars;

  @NonNull
  public final TextView textCheckPwDigit;

  @NonNull
  public final TextView titlePwChars;

  private PasswordCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView caseImage,
      @NonNull ImageView charsImage, @NonNull ImageView digitImage,
      @NonNull LinearLayout passwordTooltipContainer, @NonNull TextView textCheckPwCase,
      @NonNull TextView textCheckPwChars, @NonNull TextView textCheckPwDigit,
      @NonNull TextView titlePwChars) {
    this.rootView = rootView;
    this.caseImage = caseImage;
    this.charsImage = charsImage;
    this.digitImage = digitImage;
    this.passwordTooltipContainer = passwordTooltipContainer;
    this.textCheckPwCase = textCheckPwCase;
    this.textCheckPwChars = textCheckPwChars;
    this.textCheckPwDigit = textCheckPwDigit;
    this.titlePwChars = titlePwChars;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordCheckBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id still set.
    missingId: {
      // The three images are checked before the texts. If both img_check_pw_case and
      // text_check_pw_case are missing, the image id is the one reported.
      id = R.id.img_check_pw_case;
      ImageView caseImage = ViewBindings.findChildViewById(rootView, id);
      if (caseImage == null) {
        break missingId;
      }

      id = R.id.img_check_pw_chars;
      ImageView charsImage = ViewBindings.findChildViewById(rootView, id);
      if (charsImage == null) {
        break missingId;
      }

      id = R.id.img_check_pw_digit;
      ImageView digitImage = ViewBindings.findChildViewById(rootView, id);
      if (digitImage == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only below the root and would never
      // match the root's own id. Casting here, before the text lookups, means a non-LinearLayout
      // root throws ClassCastException even if later views are also missing.
      LinearLayout passwordTooltipContainer = (LinearLayout) rootView;

      id = R.id.text_check_pw_case;
      TextView textCheckPwCase = ViewBindings.findChildViewById(rootView, id);
      if (textCheckPwCase == null) {
        break missingId;
      }

      id = R.id.text_check_pw_chars;
      TextView textCheckPwChars = ViewBindings.findChildViewById(rootView, id);
      if (textCheckPwChars == null) {
        break missingId;
      }

      id = R.id.text_check_pw_digit;
      TextView textCheckPwDigit = ViewBindings.findChildViewById(rootView, id);
      if (textCheckPwDigit == null) {
        break missingId;
      }

      id = R.id.title_pw_chars;
      TextView titlePwChars = ViewBindings.findChildViewById(rootView, id);
      if (titlePwChars == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as
      // passwordTooltipContainer. The cast is repeated on a view already known to be a
      // LinearLayout.
      return new PasswordCheckBinding((LinearLayout) rootView, caseImage, charsImage, digitImage,
          passwordTooltipContainer, textCheckPwCase, textCheckPwChars, textCheckPwDigit,
          titlePwChars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
