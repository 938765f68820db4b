/*
 * Abstract data-binding holder for component_centered_title_item with one title TextView. The
 * bound CenteredTitleItem sits in mItem; the generated subclass's setItem sets it, and getItem
 * reads it back.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.ui.components.items.CenteredTitleItem;

/**
 * Data-binding base for component_centered_title_item: a line of text centred in a list.
 */
public abstract class ComponentCenteredTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected CenteredTitleItem mItem;

  protected ComponentCenteredTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setItem(@Nullable CenteredTitleItem item);

  @Nullable
  public CenteredTitleItem getItem() {
    return mItem;
  }
}
