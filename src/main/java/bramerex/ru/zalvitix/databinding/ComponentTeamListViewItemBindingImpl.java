package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of component_team_list_view_item, a layout with no variables or bound views. */
public class ComponentTeamListViewItemBindingImpl extends ViewDataBinding {
  public ComponentTeamListViewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: nothing observed. setRootTag links root back to this binding.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
