/*
 * Implements the title-plus binding. setItem stores the item, marks it dirty and requests a
 * rebind. executeBindings later writes the item's title into the title view and, for branch items,
 * changes the plus button's id. hasPendingBindings reports mDirtyFlags, which is guarded by
 * synchronized(this), between a change and the next executeBindings.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.BranchTitlePlusItem;
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.TitlePlusItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class SurgutComponentTitlePlusBindingImpl extends SurgutComponentTitlePlusBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings gets 3 slots: title in slot 1 is located by its binding tag, and titlePlus in
    // slot 2 by this id.
    sViewsWithIds.put(R.id.titlePlus, 2);
  }

  public SurgutComponentTitlePlusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private SurgutComponentTitlePlusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    // The binding tags used to locate views are cleared once mapped, and setRootTag then stores
    // this binding on the root.
    root.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Starts with a full rebind, so the title view is written on the first pass even if setItem is
    // never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so a pending 0x1 is dropped; executeBindings rewrites the
      // view whatever the bits are.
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
      setItem((TitlePlusItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable TitlePlusItem item) {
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
    TitlePlusItem item = mItem;
    // A null item sets null text, clearing the title.
    TextViewBindingAdapter.setText(title, item == null ? null : item.getTitle());
    // Only a BranchTitlePlusItem changes the id. After that, lookups by R.id.titlePlus no longer
    // find the button, though the titlePlus field still holds it.
    if (item instanceof BranchTitlePlusItem) {
      titlePlus.setId(R.id.branch_title_plus);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
