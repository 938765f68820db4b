/*
 * Exposes the title text view of the sign-out row and holds its item; the Impl subclass stores the
 * item and schedules rebinds, but binds nothing from it to the view.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.ExitButtonItem;

/**
 * Data-binding base for component_exit_button: the sign-out row.
 */
public abstract class ComponentExitButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Bindable, so BR.item exists; it is read back through getItem and set only through the subclass
   * setter.
   */
  @Bindable
  protected ExitButtonItem mItem;

  protected ComponentExitButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setItem(@Nullable ExitButtonItem item);

  @Nullable
  public ExitButtonItem getItem() {
    return mItem;
  }
}
