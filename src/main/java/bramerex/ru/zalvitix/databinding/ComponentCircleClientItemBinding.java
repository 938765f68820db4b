/*
 * Abstract data-binding holder for component_circle_client_item with an avatar ImageView and a
 * name TextView. The bound ClientDto is kept in mItem. The generated subclass's setItem stores it
 * and refreshes the views, and getItem returns it.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.data.client.ClientDto;

/**
 * Data-binding base for component_circle_client_item: a lesson participant as a round photo with the name.
 */
public abstract class ComponentCircleClientItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @Bindable
  protected ClientDto mItem;

  protected ComponentCircleClientItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }

  public abstract void setItem(@Nullable ClientDto item);

  @Nullable
  public ClientDto getItem() {
    return mItem;
  }
}
