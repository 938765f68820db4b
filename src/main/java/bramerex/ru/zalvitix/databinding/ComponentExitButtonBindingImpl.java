/*
 * Stores an exit-button item and tracks pending rebinds without writing anything to the views,
 * since executeBindings only resets the dirty flags. The item stays readable through getItem, and
 * callers set it either directly or through setVariable with BR.item.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.ui.components.items.ExitButtonItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentExitButtonBindingImpl extends ComponentExitButtonBinding {
  public ComponentExitButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 holds the root and index 1 the title view passed to the base class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private ComponentExitButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    root.setTag(null);
    // Clears the tag that mapBindings used to find the title.
    this.title.setTag(null);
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
      setItem((ExitButtonItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ExitButtonItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Nothing reads mItem here, so a rebind only marks the binding as up to date.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
