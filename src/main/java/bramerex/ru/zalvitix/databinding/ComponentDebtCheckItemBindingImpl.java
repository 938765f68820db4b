/*
 * Binds a DebtItem into a debt row. setItem or setVariable stores it, sets bit 0x1 and schedules a
 * rebind. executeBindings then writes the date and sum text and sets the tick from the item's
 * checked state.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentDebtCheckItemBindingImpl extends ComponentDebtCheckItemBinding {
  public ComponentDebtCheckItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots found by tag alone: 0 root, 1 check, 2 date, 3 sum. The constructor clears each of
    // these tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ComponentDebtCheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CheckBox) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    this.check.setTag(null);
    this.date.setTag(null);
    this.sum.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.item is handled. Any other ID returns false, and a value that is not a DebtItem
    // throws ClassCastException.
    if (BR.item == variableId) {
      setItem((DebtItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable DebtItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Cleared before mItem is read, so an item set during this rebind keeps hasPendingBindings
    // true.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    DebtItem item = mItem;
    TextViewBindingAdapter.setText(date, item == null ? null : item.getDate());
    TextViewBindingAdapter.setText(sum, item == null ? null : item.getSumText());
    // The box is ticked only when an item exists and its isChecked is true. A null item unticks
    // it.
    check.setChecked(item != null && item.isChecked());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
