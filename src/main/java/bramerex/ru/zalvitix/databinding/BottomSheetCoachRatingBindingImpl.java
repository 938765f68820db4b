/*
 * Wires a CoachRatingBottomSheetPresenter into the rating sheet. setPresenter or setVariable
 * stores the presenter, sets bit 0x1 and schedules a rebind. executeBindings then copies
 * presenter.rate into the bar and connects the bar and button back to the presenter. The dirty
 * flags are read and written only under the instance lock.
 */
package bramerex.ru.zalvitix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import bramerex.ru.zalvitix.BR;
import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.modules.team.coach.presenter.CoachRatingBottomSheetPresenter;

/**
 * Bit 0x1 of mDirtyFlags marks changed variables, 0x2 a full rebind.
 */
public class BottomSheetCoachRatingBindingImpl extends BottomSheetCoachRatingBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
  }

  public BottomSheetCoachRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 4 slots: 0 for the root, 1 for the title found through sViewsWithIds, and
    // 2 and 3 for the rating bar and button, whose tags the next constructor clears.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private BottomSheetCoachRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (RatingBar) bindings[2], (Button) bindings[3]);
    root.setTag(null);
    this.ratingBar.setTag(null);
    this.submitButton.setTag(null);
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
    // Only BR.presenter is accepted. Any other ID returns false and changes nothing, and a value
    // of the wrong type throws ClassCastException.
    if (BR.presenter == variableId) {
      setPresenter((CoachRatingBottomSheetPresenter) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable CoachRatingBottomSheetPresenter presenter) {
    this.mPresenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before mPresenter is read, so a presenter set after this point leaves
      // hasPendingBindings true.
      mDirtyFlags = 0;
    }
    CoachRatingBottomSheetPresenter presenter = mPresenter;
    // With a null presenter no view is touched, so the bar and button keep whatever the previous
    // bind gave them.
    if (presenter != null) {
      ratingBar.setRating(presenter.getRate());
      ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
          // Keeps presenter.rate equal to the stars shown, so it holds the current value when the
          // button calls submitCoachRating.
          presenter.setRate(rating);
        }
      });
      submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          presenter.submitCoachRating();
        }
      });
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
