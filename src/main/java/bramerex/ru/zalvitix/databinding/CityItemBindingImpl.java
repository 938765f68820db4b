package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of city_item, a layout with no variables or bound views. */
public class CityItemBindingImpl extends ViewDataBinding {
  /**
   * No local fields are observed. setRootTag links the root view back to this binding.
   */
  public CityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
