package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_club_card_item, a layout with no variables or bound views. */
public class ComponentClubCardItemBindingImpl extends ViewDataBinding {
  /**
   * No variables and no observed fields. The root is only tagged with this binding.
   */
  public ComponentClubCardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
