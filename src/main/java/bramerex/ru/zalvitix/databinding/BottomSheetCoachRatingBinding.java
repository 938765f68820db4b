/*
 * Abstract data-binding holder for bottom_sheet_coach_rating that exposes the title, rating bar
 * and submit button and keeps the bound presenter in mPresenter. The generated subclass implements
 * setPresenter and pushes the presenter into the views. inflate goes through DataBindingUtil,
 * which returns the generated binding for this layout.
 */
package bramerex.ru.zalvitix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.modules.team.coach.presenter.CoachRatingBottomSheetPresenter;

/**
 * Data-binding base for bottom_sheet_coach_rating: stars that set presenter.rate and a button that submits it.
 */
public abstract class BottomSheetCoachRatingBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button submitButton;

  @Bindable
  protected CoachRatingBottomSheetPresenter mPresenter;

  protected BottomSheetCoachRatingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, RatingBar ratingBar, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.ratingBar = ratingBar;
    this.submitButton = submitButton;
  }

  public abstract void setPresenter(@Nullable CoachRatingBottomSheetPresenter presenter);

  @Nullable
  public CoachRatingBottomSheetPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BottomSheetCoachRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and the caller must add
    // it to a container.
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_coach_rating, null, false);
  }
}
