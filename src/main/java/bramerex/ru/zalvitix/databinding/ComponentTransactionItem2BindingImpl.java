/*
 * Shows a TransactionItem as a title, an amount and an amount colour. setItem or setVariable
 * stores the item, marks bit 0x1 and requests a rebind; executeBindings then writes all three from
 * the stored item each time. mDirtyFlags is read and written under the binding's lock.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.modules.profile.deposit.presenter.item.TransactionItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentTransactionItem2BindingImpl extends ComponentTransactionItem2Binding {
  public ComponentTransactionItem2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the title at 1 and the amount at 2, all found by binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ComponentTransactionItem2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    root.setTag(null);
    this.title.setTag(null);
    this.amount.setTag(null);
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
    if (BR.item == variableId) {
      setItem((TransactionItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable TransactionItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Read once into a local, so the three writes below use the same item even if setItem runs
    // meanwhile.
    TransactionItem item = mItem;
    TextViewBindingAdapter.setText(title, item == null ? null : item.getTitle());
    TextViewBindingAdapter.setText(amount, item == null ? null : item.getAmount());
    // Income items get the first ARGB colour, and every other case, a null item included, gets the
    // second. The colour is reset on each rebind, so a row rebound from an income item to another
    // item loses the first colour.
    amount.setTextColor(item != null && item.isIncome() ? 0xFF2E7D32 : 0xFF212121);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
