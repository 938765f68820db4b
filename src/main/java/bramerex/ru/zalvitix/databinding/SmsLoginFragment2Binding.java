/*
 * Binds the sms_login_fragment2 layout to typed fields: inflate builds the view tree and hands it
 * to bind, which looks up each required child by id and constructs the binding only when all of
 * them are found. The root must be a ScrollView, and every field is final, so one binding stays
 * tied to the single inflated tree it was built from.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.ui.DefaultButton;

/**
 * Holds direct references to the seven required child views plus the root; getRoot gives the
 * caller the root to attach or display.
 */
public final class SmsLoginFragment2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView advAgreement;

  @NonNull
  public final CheckBox advCheckBox;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final DefaultButton submitButton;

  @NonNull
  public final DefaultButton telegramButton;

  @NonNull
  public final TextView userAgreement;

  private SmsLoginFragment2Binding(@NonNull ScrollView rootView, @NonNull TextView advAgreement,
      @NonNull CheckBox advCheckBox, @NonNull CheckBox agreeCheckBox,
      @NonNull EditText phoneEditText, @NonNull DefaultButton submitButton,
      @NonNull DefaultButton telegramButton, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.advAgreement = advAgreement;
    this.advCheckBox = advCheckBox;
    this.agreeCheckBox = agreeCheckBox;
    this.phoneEditText = phoneEditText;
    this.submitButton = submitButton;
    this.telegramButton = telegramButton;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsLoginFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params that a container would supply are not applied and
    // the caller has to attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsLoginFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.sms_login_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsLoginFragment2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.advAgreement;
      TextView advAgreement = ViewBindings.findChildViewById(rootView, id);
      if (advAgreement == null) {
        break missingId;
      }

      id = R.id.advCheckBox;
      CheckBox advCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (advCheckBox == null) {
        break missingId;
      }

      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      DefaultButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.telegramButton;
      DefaultButton telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the passed root is a ScrollView
      // and throws ClassCastException otherwise.
      return new SmsLoginFragment2Binding((ScrollView) rootView, advAgreement, advCheckBox,
          agreeCheckBox, phoneEditText, submitButton, telegramButton, userAgreement);
    }
    // getResourceName turns the numeric id left by the failed check into its resource name, so a
    // layout lacking phoneEditText reports that view's full resource name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
