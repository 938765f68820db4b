package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_price_element_item, a layout with no variables or bound views. */
public class ComponentPriceElementItemBindingImpl extends ViewDataBinding {
  public ComponentPriceElementItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Registers the binding on its root, where a later lookup by view finds it.
    setRootTag(root);
  }
}
