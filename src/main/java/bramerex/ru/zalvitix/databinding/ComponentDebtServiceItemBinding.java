/*
 * Abstract data-binding holder for component_debt_service_item with a single name TextView. The
 * bound DebtServiceItem lives in mItem; the generated subclass's setItem stores it, and getItem
 * reads it.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtServiceItem;

/**
 * Data-binding base for component_debt_service_item: the service a debt is for.
 */
public abstract class ComponentDebtServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @Bindable
  protected DebtServiceItem mItem;

  protected ComponentDebtServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  public abstract void setItem(@Nullable DebtServiceItem item);

  @Nullable
  public DebtServiceItem getItem() {
    return mItem;
  }
}
