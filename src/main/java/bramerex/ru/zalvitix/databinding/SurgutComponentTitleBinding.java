/*
 * Declares the title view and the bindable TitleItem used by the generated title-row binding. The
 * subclass implements setItem and writes the item's title into the view.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.surgut.TitleItem;

/**
 * Data-binding base for surgut_component_title: a title row of the filter lists.
 */
public abstract class SurgutComponentTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected TitleItem mItem;

  protected SurgutComponentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setItem(@Nullable TitleItem item);

  @Nullable
  public TitleItem getItem() {
    return mItem;
  }
}
