/*
 * Binds a BonusInfoItem into the bonus card. setItem or setVariable stores it, sets bit 0x1 and
 * schedules a rebind, and executeBindings copies the item's title and balance into the two text
 * views.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.modules.profile.account.presenter.item.BonusInfoItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentBonusInfoBindingImpl extends ComponentBonusInfoBinding {
  public ComponentBonusInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No ID table is passed, so the 3 slots are filled from tags alone: 0 root, 1 title, 2
    // balance. The constructor then clears those tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ComponentBonusInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    root.setTag(null);
    this.title.setTag(null);
    this.balance.setTag(null);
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
    // Returns false for any ID but BR.item. A value of another type throws ClassCastException.
    if (BR.item == variableId) {
      setItem((BonusInfoItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable BonusInfoItem item) {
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
      // Cleared before mItem is read, so an item set during the rebind keeps hasPendingBindings
      // true.
      mDirtyFlags = 0;
    }
    BonusInfoItem item = mItem;
    // A null item sets both texts to null, leaving the card blank.
    TextViewBindingAdapter.setText(title, item == null ? null : item.getTitle());
    TextViewBindingAdapter.setText(balance, item == null ? null : item.getBalance());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
