/*
 * Exposes a section header's title view and keeps the HeaderItem bound to it; the subclass writes
 * item.getTitle into the view whenever it rebinds.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.HeaderItem;

/**
 * Data-binding base for component_header_item: a section header showing item.title.
 */
public abstract class ComponentHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Bindable, so it has a BR.item id; protected, so the subclass setter can assign it directly.
   */
  @Bindable
  protected HeaderItem mItem;

  protected ComponentHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setItem(@Nullable HeaderItem item);

  @Nullable
  public HeaderItem getItem() {
    return mItem;
  }
}
