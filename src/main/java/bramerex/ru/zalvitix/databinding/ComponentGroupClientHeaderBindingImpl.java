package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_group_client_header, a layout with no variables or bound views. */
public class ComponentGroupClientHeaderBindingImpl extends ViewDataBinding {
  public ComponentGroupClientHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No observable fields, so this binding never registers change listeners or rebinds.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
