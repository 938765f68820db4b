// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served): a binding that has a root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
