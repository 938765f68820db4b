package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_start_margin_divider_item, a layout with no variables or bound views. */
public class ComponentStartMarginDividerItemBindingImpl extends ViewDataBinding {
  public ComponentStartMarginDividerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No local fields to observe; setRootTag lets the root view resolve to this binding.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
