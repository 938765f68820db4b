// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (androidx.databinding, not served): sets a TextView's text from a binding.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
  /** Sets the text unless it is unchanged (null counts as the empty text). */
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (TextUtils.equals(text, oldText) || (text == null && oldText.length() == 0)) return;
    view.setText(text);
  }
}
