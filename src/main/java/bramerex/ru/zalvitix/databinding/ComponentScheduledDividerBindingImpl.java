package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_scheduled_divider, a layout with no variables or bound views. */
public class ComponentScheduledDividerBindingImpl extends ViewDataBinding {
  public ComponentScheduledDividerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Tags the root with this binding so a lookup by view finds it.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
