package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of select_club_item, a layout with no variables or bound views. */
public class SelectClubItemBindingImpl extends ViewDataBinding {
  public SelectClubItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Tags the root with this binding so it can be fetched from the view.
    setRootTag(root);
  }
}
