/*
 * Shows one ClientLesson in three TextViews. setItem stores it, sets dirty bit 0x1, notifies
 * observers of BR.item and schedules a rebind; executeBindings later writes the texts. The
 * constructor calls invalidateAll, so a first pass always runs and blanks the views when no lesson
 * is set.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zalvitix.kmm.data.client_lessons.entity.ClientLesson;

import bramerex.ru.zalvitix.BR;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class ComponentKmmLessonItemBindingImpl extends ComponentKmmLessonItemBinding {
  public ComponentKmmLessonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: slot 0 is the root, and slots 1 to 3 are the time, name and place views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ComponentKmmLessonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    this.time.setTag(null);
    this.name.setTag(null);
    this.place.setTag(null);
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
      setItem((ClientLesson) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ClientLesson item) {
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
    ClientLesson item = mItem;
    // Joins date and times as "D, S - E" for date D, start S and end E. Any null part appears as
    // the text null through string concatenation, and a null lesson clears all three views.
    TextViewBindingAdapter.setText(time, item == null ? null : item.getDate() + ", " + item.getStartTime() + " - " + item.getEndTime());
    TextViewBindingAdapter.setText(name, item == null ? null : item.getName());
    TextViewBindingAdapter.setText(place, item == null ? null : item.getPlace());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
