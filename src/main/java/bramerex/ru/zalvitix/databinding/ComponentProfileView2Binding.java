/*
 * Holds the image, name and phone views and the bound ProfileItem2 for
 * ComponentProfileView2BindingImpl. The subclass passes the views in that order from its mapped
 * layout, stores the item in setItem and fills the views when bindings run. getItem returns the
 * last stored item, which is null until one is set.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.ProfileItem2;

/**
 * Data-binding base for component_profile_view2: the client card (photo, name, phone) of the account screen.
 */
public abstract class ComponentProfileView2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @Bindable
  protected ProfileItem2 mItem;

  protected ComponentProfileView2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView name, TextView phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
    this.phone = phone;
  }

  public abstract void setItem(@Nullable ProfileItem2 item);

  @Nullable
  public ProfileItem2 getItem() {
    return mItem;
  }
}
