/*
 * Holds the view and the bound value shared with ComponentKmmHeader2BindingImpl. The Impl
 * constructor hands in the TextView it mapped from the layout. Its setItem stores mItem and
 * schedules a rebind, and getItem reads back the last value stored.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.design_system.items.HeaderItem2;

/**
 * Data-binding base for component_kmm_header2: a section header showing item.description.
 */
public abstract class ComponentKmmHeader2Binding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  /**
   * Written only by the subclass setItem, so it stays null until that runs.
   */
  @Bindable
  protected HeaderItem2 mItem;

  protected ComponentKmmHeader2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
  }

  public abstract void setItem(@Nullable HeaderItem2 item);

  @Nullable
  public HeaderItem2 getItem() {
    return mItem;
  }
}
