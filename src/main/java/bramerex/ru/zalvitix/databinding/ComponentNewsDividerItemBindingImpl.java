package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_news_divider_item, a layout with no variables or bound views. */
public class ComponentNewsDividerItemBindingImpl extends ViewDataBinding {
  public ComponentNewsDividerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: the layout has no observable fields for this binding to watch.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
