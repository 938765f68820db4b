package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_online_material_category_item, a layout with no variables or bound views. */
public class ComponentOnlineMaterialCategoryItemBindingImpl extends ViewDataBinding {
  public ComponentOnlineMaterialCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: this binding holds no observable state of its own.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
