/*
 * Binds an IconTitleItem to a row with an icon, a title and a value. setItem stores the item, sets
 * a dirty bit under synchronized(this) and requests a rebind. executeBindings later copies the
 * icon resource and both texts into the views, so the row shows the item only after that pass
 * runs.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.modules.profile.account2.presenter.IconTitleItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class SurgutComponentPersonalManagerItemViewBindingImpl extends SurgutComponentPersonalManagerItemViewBinding {
  public SurgutComponentPersonalManagerItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 4 slots: the root, the icon in slot 1, the title in slot 2 and the value
    // in slot 3, all found by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private SurgutComponentPersonalManagerItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    // The binding tags on the root and the three views are cleared once mapping is done.
    root.setTag(null);
    this.icon.setTag(null);
    this.title.setTag(null);
    this.value.setTag(null);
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
    // Unknown variable IDs return false; a value that is not an IconTitleItem throws
    // ClassCastException.
    if (BR.item == variableId) {
      setItem((IconTitleItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable IconTitleItem item) {
    this.mItem = item;
    synchronized (this) {
      // There is no equality check, so setting the same item again still schedules a binding pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before mItem is read, so a setItem that arrives during the pass
      // marks the binding dirty again.
      mDirtyFlags = 0;
    }
    IconTitleItem item = mItem;
    // The icon is set only for a non-null item; with a null item it keeps its previous resource.
    if (item != null) {
      icon.setImageResource(item.getIcon());
    }
    // With a null item both texts are set to null, which leaves the title and value empty.
    TextViewBindingAdapter.setText(title, item == null ? null : item.getTitle());
    TextViewBindingAdapter.setText(value, item == null ? null : item.getValue());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
