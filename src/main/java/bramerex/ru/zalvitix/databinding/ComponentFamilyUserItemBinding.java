/*
 * Holds the three views of a family member row and the member item; the Impl subclass writes only
 * the member's full name into username, while the photo and the sign-up button are not touched by
 * the bindings.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.dto.UserFamilyItem;
import bramerex.ru.zalvitix.ui.RelativeSubscribeButton;

/**
 * Data-binding base for component_family_user_item: a family member with photo, name and sign-up button.
 */
public abstract class ComponentFamilyUserItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView username;

  @NonNull
  public final RelativeSubscribeButton relativeButton;

  @Bindable
  protected UserFamilyItem mItem;

  /**
   * The subclass passes the views in slot order: image, name, button.
   */
  protected ComponentFamilyUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView userImage, TextView username, RelativeSubscribeButton relativeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userImage = userImage;
    this.username = username;
    this.relativeButton = relativeButton;
  }

  public abstract void setItem(@Nullable UserFamilyItem item);

  @Nullable
  public UserFamilyItem getItem() {
    return mItem;
  }
}
