package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_header_item_new, a layout with no variables or bound views. */
public class ComponentHeaderItemNewBindingImpl extends ViewDataBinding {
  public ComponentHeaderItemNewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Local field count 0: this binding observes nothing and never rebinds.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
