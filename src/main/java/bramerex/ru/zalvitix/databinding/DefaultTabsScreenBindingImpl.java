package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of default_tabs_screen, a layout with no variables or bound views. */
public class DefaultTabsScreenBindingImpl extends ViewDataBinding {
  public DefaultTabsScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be fetched back from the view.
    setRootTag(root);
  }
}
