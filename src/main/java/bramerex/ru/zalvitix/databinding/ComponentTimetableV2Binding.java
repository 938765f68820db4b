/*
 * Holds the eleven views of a lesson row in the second timetable layout and the
 * TimeTableLessonItem it shows. A subclass implements setItem and, on rebind, fills the start
 * time, end time, name, teacher and place into separate views and toggles the pay and appointment
 * icons. The colour, person, replace and place icons are exposed to callers but get no value from
 * the binding.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.TimeTableLessonItem;

/**
 * Data-binding base for component_timetable_v2: a lesson row of the SURGUT timetable design.
 */
public abstract class ComponentTimetableV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView colorLessonImageView;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final TextView lessonNameTextView;

  @NonNull
  public final ImageView personImg;

  @NonNull
  public final ImageView replaceImg;

  @NonNull
  public final TextView teacherTextView;

  @NonNull
  public final ImageView lessonPlaceImageView;

  @NonNull
  public final TextView placeTextView;

  /**
   * Visible only when the lesson data reports pay, and gone otherwise, including when no item is
   * set.
   */
  @NonNull
  public final ImageView payLessonImageView;

  /**
   * Follows the same rule as payLessonImageView, driven by the appointment flag instead.
   */
  @NonNull
  public final ImageView appointmentLessonImageView;

  /**
   * Null until setItem is called; getItem returns the last value set.
   */
  @Bindable
  protected TimeTableLessonItem mItem;

  protected ComponentTimetableV2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView colorLessonImageView, TextView startTimeTextView, TextView endTimeTextView, TextView lessonNameTextView, ImageView personImg, ImageView replaceImg, TextView teacherTextView, ImageView lessonPlaceImageView, TextView placeTextView, ImageView payLessonImageView, ImageView appointmentLessonImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorLessonImageView = colorLessonImageView;
    this.startTimeTextView = startTimeTextView;
    this.endTimeTextView = endTimeTextView;
    this.lessonNameTextView = lessonNameTextView;
    this.personImg = personImg;
    this.replaceImg = replaceImg;
    this.teacherTextView = teacherTextView;
    this.lessonPlaceImageView = lessonPlaceImageView;
    this.placeTextView = placeTextView;
    this.payLessonImageView = payLessonImageView;
    this.appointmentLessonImageView = appointmentLessonImageView;
  }

  public abstract void setItem(@Nullable TimeTableLessonItem item);

  @Nullable
  public TimeTableLessonItem getItem() {
    return mItem;
  }
}
