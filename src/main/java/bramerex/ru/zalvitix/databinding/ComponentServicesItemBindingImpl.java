/*
 * Fills a goods row from a category or product value. setData or setVariable stores the value,
 * sets the dirty bit and asks for a rebind. executeBindings later clears the flags and passes the
 * stored value to bind, which picks name, image and price by the value's runtime type and writes
 * them to the views. mDirtyFlags, guarded by this, is the only state that the setters and the
 * rebind share.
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
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.CategoryItem;
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.ProductItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentServicesItemBindingImpl extends ComponentServicesItemBinding {
  public ComponentServicesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns a four-slot array: slot 0 is the root, and slots 1 to 3 hold the image,
    // title and price views, in the order the private constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ComponentServicesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    // Any other variable id returns false, which tells the caller this layout has no such
    // variable.
    if (BR.data == variableId) {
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
      // Flags are cleared before the views are written, so a setData that arrives during bind sets
      // 0x1 again and gets a later rebind.
      mDirtyFlags = 0;
    }
    bind(mData, imageView, title, priceView);
  }

  /** Shows a goods category or product; component_services_image_item binds the same way. */
  static void bind(Object data, ImageView imageView, TextView title, TextView priceView) {
    String name = null;
    String image = null;
    String price = null;
    // Null or any other type leaves all three strings null, so the title and price views are
    // cleared.
    if (data instanceof CategoryItem) {
      name = ((CategoryItem) data).getName();
      image = ((CategoryItem) data).getImage();
    } else if (data instanceof ProductItem) {
      name = ((ProductItem) data).getName();
      image = ((ProductItem) data).getImage();
      // Only a product supplies a price, so a category row always gets an empty price view.
      price = ((ProductItem) data).getPrice();
    }
    TextViewBindingAdapter.setText(title, name);
    TextViewBindingAdapter.setText(priceView, price);
    // A null or empty image skips the load, so the ImageView keeps whatever drawable it already
    // showed.
    if (image != null && !image.isEmpty()) {
      Glide.with(imageView).load(image).into(imageView);
    }
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
