package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_service, a layout with no variables or bound views. */
public class ComponentServiceBindingImpl extends ViewDataBinding {
  public ComponentServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: the layout has no observable fields for this binding to watch.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
