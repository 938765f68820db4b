/*
 * Shows a found client's full name and phone. Setting the item stores it, marks it dirty under the
 * lock and schedules executeBindings, which resets the flags and recomputes both texts from
 * item.getClient(). With no item set, both views are cleared.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.modules.search_client.presenter.item.FoundClientItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentFoundClientItemBindingImpl extends ComponentFoundClientItemBinding {
  public ComponentFoundClientItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: root, name and phone, matched by the tags mapBindings reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ComponentFoundClientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    root.setTag(null);
    this.name.setTag(null);
    this.phone.setTag(null);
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
      setItem((FoundClientItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable FoundClientItem item) {
    this.mItem = item;
    // Only the flags are guarded by the lock; mItem is assigned outside it.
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
    FoundClientItem item = mItem;
    // Joins first and last name with a space and trims the result, so an empty last name leaves no
    // trailing space: "Ann" and "" give "Ann".
    TextViewBindingAdapter.setText(name, item == null ? null : (item.getClient().getName() + " " + item.getClient().getLastName()).trim());
    // The phone is shown exactly as the client returns it, without formatting.
    TextViewBindingAdapter.setText(phone, item == null ? null : item.getClient().getPhone());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
