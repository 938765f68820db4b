/*
 * Abstract data-binding holder for component_debt_check_item with a CheckBox and date and sum
 * TextViews. The bound DebtItem is kept in mItem. The generated subclass's setItem stores it and
 * refreshes these views, and getItem reads it.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtItem;

/**
 * Data-binding base for component_debt_check_item: a debt with its date, sum and tick.
 */
public abstract class ComponentDebtCheckItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView sum;

  @Bindable
  protected DebtItem mItem;

  protected ComponentDebtCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox check, TextView date, TextView sum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.date = date;
    this.sum = sum;
  }

  public abstract void setItem(@Nullable DebtItem item);

  @Nullable
  public DebtItem getItem() {
    return mItem;
  }
}
