/*
 * Declares the SelectorView and the bindable SelectorItem for the generated selector binding. The
 * subclass implements setItem and pushes the item's options and a click handler into the view.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.SelectorItem;
import bramerex.ru.zalvitix.ui.components.views.surgut.SelectorView;

/**
 * Data-binding base for surgut_component_selector_view: a row of options; taps go to the listener registered for the item.
 */
public abstract class SurgutComponentSelectorViewBinding extends ViewDataBinding {
  @NonNull
  public final SelectorView selectorView;

  @Bindable
  protected SelectorItem mItem;

  protected SurgutComponentSelectorViewBinding(Object _bindingComponent, View _root, int _localFieldCount, SelectorView selectorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectorView = selectorView;
  }

  public abstract void setItem(@Nullable SelectorItem item);

  @Nullable
  public SelectorItem getItem() {
    return mItem;
  }
}
