/*
 * Holds the title and amount views of a deposit transaction row and the TransactionItem it shows.
 * A subclass implements setItem and fills both texts and the amount's colour on rebind.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.profile.deposit.presenter.item.TransactionItem;

/**
 * Data-binding base for component_transaction_item2: a deposit operation and its signed amount.
 */
public abstract class ComponentTransactionItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView amount;

  /**
   * Null until setItem is called; the subclass binds null as empty texts in the non-income colour.
   */
  @Bindable
  protected TransactionItem mItem;

  protected ComponentTransactionItem2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView amount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.amount = amount;
  }

  public abstract void setItem(@Nullable TransactionItem item);

  @Nullable
  public TransactionItem getItem() {
    return mItem;
  }
}
