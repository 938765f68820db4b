/*
 * Declares the data-binding type for the room_list_item layout: two child view fields and one
 * bindable variable, item, of type OnlineRentaRooms. The static inflate and bind methods hand the
 * layout id to ViewDataBinding and cast the result back to this type. When no component is given,
 * they pass the default DataBindingComponent. setItem is abstract, left to a subclass that pushes
 * the item into the views.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.modules.online_renta_service.main.model.dto.OnlineRentaRooms;

public abstract class RoomListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerL;

  @NonNull
  public final TextView name;

  /**
   * Last value given to setItem, which getItem returns; it stays null until something is set.
   */
  @Bindable
  protected OnlineRentaRooms mItem;

  protected RoomListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerL, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerL = containerL;
    this.name = name;
  }

  public abstract void setItem(@Nullable OnlineRentaRooms item);

  @Nullable
  public OnlineRentaRooms getItem() {
    return mItem;
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this call matches the four-argument form
    // given that same component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomListItemBinding>inflateInternal(inflater, R.layout.room_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RoomListItemBinding>inflateInternal(inflater, R.layout.room_list_item, null, false, component);
  }

  @NonNull
  public static RoomListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from room_list_item, the layout id passed along here.
    return (RoomListItemBinding) bind(component, view, R.layout.room_list_item);
  }
}
