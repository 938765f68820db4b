package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of surgut_component_trainer_item_view, a layout with no variables or bound views. */
public class SurgutComponentTrainerItemViewBindingImpl extends ViewDataBinding {
  public SurgutComponentTrainerItemViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: the layout declares nothing to observe.
    super(bindingComponent, root, 0);
    // Tags the root so the binding can be found again from its view.
    setRootTag(root);
  }
}
