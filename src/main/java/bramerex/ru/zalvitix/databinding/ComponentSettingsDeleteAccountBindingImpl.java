package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_settings_delete_account, a layout with no variables or bound views. */
public class ComponentSettingsDeleteAccountBindingImpl extends ViewDataBinding {
  public ComponentSettingsDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No local fields to observe; setRootTag lets the root view resolve to this binding.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
