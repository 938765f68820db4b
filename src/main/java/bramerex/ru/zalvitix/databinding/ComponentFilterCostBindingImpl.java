package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_filter_cost, a layout with no variables or bound views. */
public class ComponentFilterCostBindingImpl extends ViewDataBinding {
  public ComponentFilterCostBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Tags root with this binding so DataBindingUtil.getBinding(root) can find it.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
