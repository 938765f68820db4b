package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_header_item_half_height, a layout with no variables or bound views. */
public class ComponentHeaderItemHalfHeightBindingImpl extends ViewDataBinding {
  public ComponentHeaderItemHalfHeightBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields. The binding only marks the root for later lookup.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
