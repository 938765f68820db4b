/*
 * Holds the five views of a lesson row and the TimeTableLessonItem it shows. A subclass implements
 * setItem, keeps the value in mItem and, on rebind, fills the time, name, teacher and place texts
 * from it. lessonColorView is exposed to callers but gets no value from the binding.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.TimeTableLessonItem;

/**
 * Data-binding base for component_timetable: a lesson row of the old timetable design.
 */
public abstract class ComponentTimetableBinding extends ViewDataBinding {
  @NonNull
  public final View lessonColorView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView lessonNameTextView;

  @NonNull
  public final TextView teacherTextView;

  @NonNull
  public final TextView placeTextView;

  /**
   * Null until setItem is called; getItem returns it unchanged, and the subclass binds null as
   * empty texts.
   */
  @Bindable
  protected TimeTableLessonItem mItem;

  protected ComponentTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount, View lessonColorView, TextView timeTextView, TextView lessonNameTextView, TextView teacherTextView, TextView placeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lessonColorView = lessonColorView;
    this.timeTextView = timeTextView;
    this.lessonNameTextView = lessonNameTextView;
    this.teacherTextView = teacherTextView;
    this.placeTextView = placeTextView;
  }

  public abstract void setItem(@Nullable TimeTableLessonItem item);

  @Nullable
  public TimeTableLessonItem getItem() {
    return mItem;
  }
}
