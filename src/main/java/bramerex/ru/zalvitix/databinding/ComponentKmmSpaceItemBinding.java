/*
 * Holds the LinearLayout and the bound SpaceItem for ComponentKmmSpaceItemBindingImpl. The
 * subclass passes in the layout itself as the space view, stores the item through setItem and
 * resizes the view when its bindings run. getItem returns the last stored item or null.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.design_system.items.SpaceItem;

/**
 * Data-binding base for component_kmm_space_item: an empty gap item.height dp high.
 */
public abstract class ComponentKmmSpaceItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout space;

  @Bindable
  protected SpaceItem mItem;

  protected ComponentKmmSpaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.space = space;
  }

  public abstract void setItem(@Nullable SpaceItem item);

  @Nullable
  public SpaceItem getItem() {
    return mItem;
  }
}
