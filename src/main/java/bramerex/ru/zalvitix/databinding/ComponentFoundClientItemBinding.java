/*
 * Holds the name and phone views of a search result row and the found-client item; the Impl
 * subclass derives both texts from the item's client on each rebind.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.search_client.presenter.item.FoundClientItem;

/**
 * Data-binding base for component_found_client_item: a client found by the search (name and phone).
 */
public abstract class ComponentFoundClientItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * Bindable, so BR.item names it in setVariable and in property-change notifications.
   */
  @Bindable
  protected FoundClientItem mItem;

  /**
   * The subclass passes the views in layout slot order: name from slot 1, phone from slot 2.
   */
  protected ComponentFoundClientItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, TextView phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.phone = phone;
  }

  public abstract void setItem(@Nullable FoundClientItem item);

  @Nullable
  public FoundClientItem getItem() {
    return mItem;
  }
}
