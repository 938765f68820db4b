/*
 * Holds the date TextView of a transaction group header and the HeaderItem it shows. A subclass
 * implements setItem and writes the item's title into date on rebind.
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
 * Data-binding base for component_transaction_date: the date header of a transaction group.
 */
public abstract class ComponentTransactionDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  /**
   * Null until setItem runs; getItem returns the last value set.
   */
  @Bindable
  protected HeaderItem mItem;

  protected ComponentTransactionDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
  }

  public abstract void setItem(@Nullable HeaderItem item);

  @Nullable
  public HeaderItem getItem() {
    return mItem;
  }
}
