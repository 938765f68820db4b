/*
 * Holds the three TextViews and the bound ClientLesson used by ComponentKmmLessonItemBindingImpl.
 * That subclass passes the views to its constructor in the order time, name, place. It stores the
 * lesson through setItem and schedules a rebind, while getItem returns the last stored lesson or
 * null.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.data.client_lessons.entity.ClientLesson;

/**
 * Data-binding base for component_kmm_lesson_item: one lesson of a client (time, name, place).
 */
public abstract class ComponentKmmLessonItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView time;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView place;

  @Bindable
  protected ClientLesson mItem;

  protected ComponentKmmLessonItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView time, TextView name, TextView place) {
    super(_bindingComponent, _root, _localFieldCount);
    this.time = time;
    this.name = name;
    this.place = place;
  }

  public abstract void setItem(@Nullable ClientLesson item);

  @Nullable
  public ClientLesson getItem() {
    return mItem;
  }
}
