/*
 * Declares the title view, the plus button view and the bindable item of a section-title layout.
 * SurgutComponentTitlePlusBindingImpl passes in the views and implements setItem.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.TitlePlusItem;

/**
 * Data-binding base for surgut_component_title_plus: a section title with a "+" button; the branch row's button gets the id branch_title_plus.
 */
public abstract class SurgutComponentTitlePlusBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePlus;

  /**
   * Only setItem in the subclass assigns this, and it also schedules a rebind. getItem returns it
   * as is, and it is null until setItem is first called.
   */
  @Bindable
  protected TitlePlusItem mItem;

  protected SurgutComponentTitlePlusBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView titlePlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.titlePlus = titlePlus;
  }

  public abstract void setItem(@Nullable TitlePlusItem item);

  @Nullable
  public TitlePlusItem getItem() {
    return mItem;
  }
}
