/*
 * Declares the three text views of a training row and its bindable TrainingData item.
 * TrainingsBlockItemBindingImpl supplies the views from the layout and implements setItem, which
 * schedules the rebind that writes the item into the views.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalvitix.kmm.data.trainings.TrainingData;

/**
 * Data-binding base for trainings_block_item: a coming training of the client.
 */
public abstract class TrainingsBlockItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView trainingName;

  @NonNull
  public final TextView trainingDate;

  @NonNull
  public final TextView trainingCoach;

  /**
   * getItem returns this as is, and it is null until setItem is first called.
   */
  @Bindable
  protected TrainingData mItem;

  protected TrainingsBlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView trainingName, TextView trainingDate, TextView trainingCoach) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trainingName = trainingName;
    this.trainingDate = trainingDate;
    this.trainingCoach = trainingCoach;
  }

  public abstract void setItem(@Nullable TrainingData item);

  @Nullable
  public TrainingData getItem() {
    return mItem;
  }
}
