package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_empty_divider, a layout with no variables or bound views. */
public class ComponentEmptyDividerBindingImpl extends ViewDataBinding {
  public ComponentEmptyDividerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No observable fields are tracked. The binding holds no variables, so there is nothing to
    // rebind.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
