/*
 * Holds the single spacer view of the layout and the item that sizes it; the Impl subclass
 * receives the spacer through the constructor and applies the item's height whenever a rebind
 * runs.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem;

/**
 * Data-binding base for component_empty_space: an empty gap item.height dp high.
 */
public abstract class ComponentEmptySpaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout space;

  /**
   * Bindable, so the item property has an id in BR that setVariable and notifyPropertyChanged use.
   */
  @Bindable
  protected EmptySpaceItem mItem;

  protected ComponentEmptySpaceBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.space = space;
  }

  public abstract void setItem(@Nullable EmptySpaceItem item);

  @Nullable
  public EmptySpaceItem getItem() {
    return mItem;
  }
}
