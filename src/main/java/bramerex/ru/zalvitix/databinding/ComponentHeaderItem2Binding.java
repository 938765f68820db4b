/*
 * Exposes the title view of a section header and holds the header item; the Impl subclass copies
 * the item's title into that view on every rebind.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.HeaderItem2;

/**
 * Data-binding base for component_header_item2: a section header showing item.title.
 */
public abstract class ComponentHeaderItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected HeaderItem2 mItem;

  protected ComponentHeaderItem2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * Subclasses store the item and schedule a rebind; getItem returns whatever was set last,
   * including null.
   */
  public abstract void setItem(@Nullable HeaderItem2 item);

  @Nullable
  public HeaderItem2 getItem() {
    return mItem;
  }
}
