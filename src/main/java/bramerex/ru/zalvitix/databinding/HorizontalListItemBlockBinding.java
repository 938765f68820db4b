/*
 * Declares the icon and name views and the bindable MoreItemsCollectionList item used by the
 * generated horizontal list cell. The subclass implements setItem and writes the item's image and
 * name into these views.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList;

/**
 * Data-binding base for horizontal_list_item_block: an icon with its name in a "more" collection.
 */
public abstract class HorizontalListItemBlockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @Bindable
  protected MoreItemsCollectionList mItem;

  protected HorizontalListItemBlockBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
  }

  public abstract void setItem(@Nullable MoreItemsCollectionList item);

  @Nullable
  public MoreItemsCollectionList getItem() {
    return mItem;
  }
}
