package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_online_material_item, a layout with no variables or bound views. */
public class ComponentOnlineMaterialItemBindingImpl extends ViewDataBinding {
  public ComponentOnlineMaterialItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be retrieved from the view.
    setRootTag(root);
  }
}
