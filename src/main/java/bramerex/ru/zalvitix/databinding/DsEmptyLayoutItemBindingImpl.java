package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of ds_empty_layout_item, a layout with no variables or bound views. */
public class DsEmptyLayoutItemBindingImpl extends ViewDataBinding {
  public DsEmptyLayoutItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be fetched back from the view.
    setRootTag(root);
  }
}
