/*
 * Binds a ClientDto into a round avatar and a name. setItem or setVariable stores it, sets bit 0x1
 * and schedules a rebind. executeBindings then writes the name and has Glide load the item's image
 * string, cropped to a circle, into the avatar.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.bumptech.glide.Glide;
import com.zalvitix.kmm.data.client.ClientDto;

import bramerex.ru.zalvitix.BR;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentCircleClientItemBindingImpl extends ComponentCircleClientItemBinding {
  public ComponentCircleClientItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots found by tag, with no ID table: 0 root, 1 avatar, 2 name.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ComponentCircleClientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    root.setTag(null);
    this.avatar.setTag(null);
    this.name.setTag(null);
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
    // Only BR.item is handled. Other IDs return false, and a value that is not a ClientDto throws
    // ClassCastException.
    if (BR.item == variableId) {
      setItem((ClientDto) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ClientDto item) {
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
    ClientDto item = mItem;
    // A null item and a null name both give null text.
    TextViewBindingAdapter.setText(name, item == null || item.getName() == null ? null : item.getName());
    // Glide is called only for a non-empty image. With a null item, or a null or empty image, the
    // avatar keeps whatever it last showed.
    if (item != null && item.getImage() != null && !item.getImage().isEmpty()) {
      Glide.with(avatar).load(item.getImage()).circleCrop().into(avatar);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
