/*
 * Holds typed references to the views of the sms_input_fragment layout, whose root is a
 * LinearLayout. Inflating hands the root to bind, which looks up six required children by id in
 * order. bind builds the object only if all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.ui.DefaultButton;

public final class SmsInputFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText and the only input view here; the other children are TextViews plus one
   * DefaultButton.
   */
  @NonNull
  public final EditText codeET;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView phoneNumberTxt;

  @NonNull
  public final TextView repeatRequestTxt;

  @NonNull
  public final DefaultButton submitButton;

  @NonNull
  public final TextView wrongSmsCodeTxt;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private SmsInputFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText codeET,
      @NonNull TextView helpText, @NonNull TextView phoneNumberTxt,
      @NonNull TextView repeatRequestTxt, @NonNull DefaultButton submitButton,
      @NonNull TextView wrongSmsCodeTxt) {
    this.rootView = rootView;
    this.codeET = codeET;
    this.helpText = helpText;
    this.phoneNumberTxt = phoneNumberTxt;
    this.repeatRequestTxt = repeatRequestTxt;
    this.submitButton = submitButton;
    this.wrongSmsCodeTxt = wrongSmsCodeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects;
    // attaching, when asked, follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.sms_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsInputFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The id is set before the search, so after a break it names the view that was not found.
      id = R.id.codeET;
      EditText codeET = ViewBindings.findChildViewById(rootView, id);
      if (codeET == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.phoneNumberTxt;
      TextView phoneNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTxt == null) {
        break missingId;
      }

      id = R.id.repeatRequestTxt;
      TextView repeatRequestTxt = ViewBindings.findChildViewById(rootView, id);
      if (repeatRequestTxt == null) {
        break missingId;
      }

      id = R.id.submitButton;
      DefaultButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.wrongSmsCodeTxt;
      TextView wrongSmsCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (wrongSmsCodeTxt == null) {
        break missingId;
      }

      // The root cast happens last, and a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SmsInputFragmentBinding((LinearLayout) rootView, codeET, helpText, phoneNumberTxt,
          repeatRequestTxt, submitButton, wrongSmsCodeTxt);
    }
    // Turns the failing id into its full resource name, for example one ending in id/submitButton,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
