/*
 * Binds a family member's full name to the username view. Unlike the layouts whose views are found
 * by tag, this one locates its child views through a static id-to-slot table passed to
 * mapBindings, and only the root's tag is cleared. Setting the item marks it dirty and requests a
 * rebind; executeBindings then copies getFullName into the text view, or null when no item is set.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.dto.UserFamilyItem;
import bramerex.ru.zalvitix.ui.RelativeSubscribeButton;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentFamilyUserItemBindingImpl extends ComponentFamilyUserItemBinding {
  /**
   * Maps view ids to slots in the bindings array: userImage to 1, username to 2 and relativeButton
   * to 3; the constructor reads only slots 1 to 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userImage, 1);
    sViewsWithIds.put(R.id.username, 2);
    sViewsWithIds.put(R.id.relativeButton, 3);
  }

  public ComponentFamilyUserItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots, one more than the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ComponentFamilyUserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (RelativeSubscribeButton) bindings[3]);
    root.setTag(null);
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
      setItem((UserFamilyItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable UserFamilyItem item) {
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
    UserFamilyItem item = mItem;
    // Passing null for a missing item clears the name rather than leaving the previous one in
    // place.
    TextViewBindingAdapter.setText(username, item == null ? null : item.getFullName());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
