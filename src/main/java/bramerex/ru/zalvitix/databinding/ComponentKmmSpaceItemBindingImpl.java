/*
 * Sizes an empty LinearLayout from a SpaceItem. setItem stores the item and schedules a pass, and
 * executeBindings converts the item height to pixels and applies it. Only the layout root is
 * bound, so the mapped array has a single slot.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.zalvitix.kmm.design_system.items.SpaceItem;

import bramerex.ru.zalvitix.BR;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentKmmSpaceItemBindingImpl extends ComponentKmmSpaceItemBinding {
  public ComponentKmmSpaceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ComponentKmmSpaceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root, which is also the space view.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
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
      setItem((SpaceItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable SpaceItem item) {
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
    SpaceItem item = mItem;
    // With no item the view keeps whatever height it already has.
    if (item != null) {
      ViewGroup.LayoutParams params = space.getLayoutParams();
      // The height is multiplied by the screen density and rounded; for example, 16 at density
      // 2.75 gives 44 pixels.
      int height = Math.round(item.getHeight() * space.getResources().getDisplayMetrics().density);
      if (params != null) {
        params.height = height;
        space.setLayoutParams(params);
      } else {
        space.setMinimumHeight(height);
      }
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
