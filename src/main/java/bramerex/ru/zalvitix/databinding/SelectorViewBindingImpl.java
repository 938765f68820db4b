package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of selector_view, a layout with no variables or bound views. */
public class SelectorViewBindingImpl extends ViewDataBinding {
  public SelectorViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be fetched from it.
    setRootTag(root);
  }
}
