/*
 * Holds the image, title and price views and the bound data object for
 * ComponentServicesImageItemBindingImpl. Because data is typed Object, any value can be set, and
 * the subclass hands it with the views to a shared bind routine when bindings run. getData returns
 * the last value stored, which is null until setData is called.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for component_services_image_item: a goods category or product (a CategoryItem or ProductItem in data) as a picture card.
 */
public abstract class ComponentServicesImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView priceView;

  @Bindable
  protected Object mData;

  protected ComponentServicesImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView title, TextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.title = title;
    this.priceView = priceView;
  }

  public abstract void setData(@Nullable Object data);

  @Nullable
  public Object getData() {
    return mData;
  }
}
