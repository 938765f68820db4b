/*
 * Binds one untyped data value to an image card. setData or setVariable store it, set dirty bit
 * 0x1 and schedule a pass, and executeBindings passes the value and the three views to
 * ComponentServicesItemBindingImpl.bind. The constructor ends with invalidateAll, so that call
 * runs once even before any data is set, with null as the value.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import bramerex.ru.zalvitix.BR;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentServicesImageItemBindingImpl extends ComponentServicesImageItemBinding {
  public ComponentServicesImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ComponentServicesImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    this.imageView.setTag(null);
    this.title.setTag(null);
    this.priceView.setTag(null);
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
    if (BR.data == variableId) {
      // No cast is made, so any object type is accepted for BR.data.
      setData(variable);
      return true;
    }
    return false;
  }

  @Override
  public void setData(@Nullable Object data) {
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // mData is read after the flags are cleared and passed on unchecked, null included.
    ComponentServicesItemBindingImpl.bind(mData, imageView, title, priceView);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
