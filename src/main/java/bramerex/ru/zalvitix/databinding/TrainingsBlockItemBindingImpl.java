/*
 * Implements the training row binding. setItem stores the item, marks it dirty and requests a
 * rebind, and executeBindings later writes the training's name into trainingName. A null item sets
 * null text on the name view. trainingDate and trainingCoach are bound as views but get no text
 * from this class.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zalvitix.kmm.data.trainings.TrainingData;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class TrainingsBlockItemBindingImpl extends TrainingsBlockItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.trainingDate, 2);
    // trainingDate and trainingCoach are located by id into slots 2 and 3. trainingName in slot 1
    // is located by its binding tag, which is why mapBindings is asked for 4 slots.
    sViewsWithIds.put(R.id.trainingCoach, 3);
  }

  public TrainingsBlockItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TrainingsBlockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    this.trainingName.setTag(null);
    setRootTag(root);
    // Starts with a full rebind, so the name view is written on the first pass even without
    // setItem.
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
      // Any other variable id returns false; a value that is not TrainingData throws
      // ClassCastException here.
      setItem((TrainingData) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable TrainingData item) {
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
    TrainingData item = mItem;
    TextViewBindingAdapter.setText(trainingName, item == null ? null : item.getName());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
