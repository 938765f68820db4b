/*
 * Declares the icon, title and value views and the bindable IconTitleItem used by the generated
 * personal-manager row binding. The subclass implements setItem and fills the three views from the
 * item during its binding pass.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.profile.account2.presenter.IconTitleItem;

/**
 * Data-binding base for surgut_component_personal_manager_item_view: the personal manager row (name and phone).
 */
public abstract class SurgutComponentPersonalManagerItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @Bindable
  protected IconTitleItem mItem;

  protected SurgutComponentPersonalManagerItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  public abstract void setItem(@Nullable IconTitleItem item);

  @Nullable
  public IconTitleItem getItem() {
    return mItem;
  }
}
