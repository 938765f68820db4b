/*
 * Abstract data-binding holder for component_bonus_info with a title and a balance TextView. It
 * keeps the bound BonusInfoItem in mItem; the generated subclass fills it through setItem, and
 * getItem returns it, null until set.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.profile.account.presenter.item.BonusInfoItem;

/**
 * Data-binding base for component_bonus_info: the bonus balance card.
 */
public abstract class ComponentBonusInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView balance;

  @Bindable
  protected BonusInfoItem mItem;

  protected ComponentBonusInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView balance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.balance = balance;
  }

  public abstract void setItem(@Nullable BonusInfoItem item);

  @Nullable
  public BonusInfoItem getItem() {
    return mItem;
  }
}
