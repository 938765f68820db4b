/*
 * Shows a ProfileItem2. setItem stores it, sets dirty bit 0x1 and schedules a pass;
 * executeBindings writes the name and phone and loads the photo with Glide. The constructor ends
 * with invalidateAll, so the first pass runs at once, and with no item it clears both texts.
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

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.ui.components.items.ProfileItem2;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentProfileView2BindingImpl extends ComponentProfileView2Binding {
  public ComponentProfileView2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: slot 0 is the root, and slots 1 to 3 are the image, name and phone views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ComponentProfileView2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    this.image.setTag(null);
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
      setItem((ProfileItem2) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ProfileItem2 item) {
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
    ProfileItem2 item = mItem;
    TextViewBindingAdapter.setText(name, item == null ? null : item.getName());
    TextViewBindingAdapter.setText(phone, item == null ? null : item.getPhone());
    // The photo is loaded only for a non-null item with a non-empty URL; otherwise the ImageView
    // is left unchanged. Glide ties the request to the image view and crops the picture to a
    // circle.
    if (item != null && !item.getImageUrl().isEmpty()) {
      Glide.with(image).load(item.getImageUrl()).circleCrop().into(image);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
