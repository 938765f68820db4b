package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of current_club_card_fragment, a layout with no variables or bound views. */
public class CurrentClubCardFragmentBindingImpl extends ViewDataBinding {
  public CurrentClubCardFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: nothing observed. setRootTag links root back to this binding.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
