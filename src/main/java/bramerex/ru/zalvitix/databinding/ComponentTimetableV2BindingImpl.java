/*
 * Fills a lesson row of the second timetable layout from a TimeTableLessonItem. setItem or
 * setVariable stores the item, marks bit 0x1 and requests a rebind; executeBindings then reads the
 * lesson data into five texts and two icon visibilities. Every rebind rewrites all seven views
 * whatever flag bits are set, and mDirtyFlags is touched only under the binding's lock.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData;
import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.TimeTableLessonItem;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentTimetableV2BindingImpl extends ComponentTimetableV2Binding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These four icons are found by view id at slots 1, 5, 6 and 8. They have no bound expression,
    // so the constructor leaves their tags and executeBindings never changes them.
    sViewsWithIds.put(R.id.colorLessonImageView, 1);
    sViewsWithIds.put(R.id.personImg, 5);
    sViewsWithIds.put(R.id.replaceImg, 6);
    sViewsWithIds.put(R.id.lessonPlaceImageView, 8);
  }

  public ComponentTimetableV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root at 0 and the eleven views at 1 to 11, in the order the private
    // constructor casts them; tagged views fill the slots the id map leaves free.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ComponentTimetableV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (ImageView) bindings[8], (TextView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11]);
    root.setTag(null);
    this.startTimeTextView.setTag(null);
    this.endTimeTextView.setTag(null);
    this.lessonNameTextView.setTag(null);
    this.teacherTextView.setTag(null);
    this.placeTextView.setTag(null);
    this.payLessonImageView.setTag(null);
    this.appointmentLessonImageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setItem((TimeTableLessonItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable TimeTableLessonItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    TimeTableLessonItem item = mItem;
    // A null item or null data gives null texts and hides both icons, so nothing from a previously
    // bound lesson stays visible.
    TimeTableLessonData data = item == null ? null : item.getData();
    TextViewBindingAdapter.setText(startTimeTextView, data == null ? null : data.getStartTime());
    TextViewBindingAdapter.setText(endTimeTextView, data == null ? null : data.getEndTime());
    TextViewBindingAdapter.setText(lessonNameTextView, data == null ? null : data.getName());
    // The trainer is checked for null before its name is read, so a lesson with no trainer shows
    // an empty teacher line.
    TextViewBindingAdapter.setText(teacherTextView, data == null || data.getTrainer() == null ? null : data.getTrainer().getName());
    TextViewBindingAdapter.setText(placeTextView, data == null ? null : data.getPlace());
    // GONE rather than INVISIBLE, so a hidden icon takes no space in the layout; for example, pay
    // true and appointment false shows only the pay icon.
    payLessonImageView.setVisibility(data != null && data.getPay() ? View.VISIBLE : View.GONE);
    appointmentLessonImageView.setVisibility(data != null && data.getAppointment() ? View.VISIBLE : View.GONE);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
