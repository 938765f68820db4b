/*
 * Holds the RecyclerView and the bound FlowRecyclerItem for ComponentRecyclerViewBindingImpl. The
 * subclass passes in the layout root as the list view, stores the item through setItem and runs a
 * binding pass. getItem returns the last stored item or null.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.FlowRecyclerItem;

/**
 * Data-binding base for component_recycler_view: a horizontal list whose adapter the screen sets for item.
 */
public abstract class ComponentRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView componentRecyclerView;

  @Bindable
  protected FlowRecyclerItem mItem;

  protected ComponentRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView componentRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentRecyclerView = componentRecyclerView;
  }

  public abstract void setItem(@Nullable FlowRecyclerItem item);

  @Nullable
  public FlowRecyclerItem getItem() {
    return mItem;
  }
}
