/*
 * Declares the coach screen's presenter contract over a CoachView, which also handles coach rating
 * through CoachRatingBottomSheetPresenter; subclasses implement loading a trainer by id and
 * reacting to taps.
 */
package bramerex.ru.zalvitix.modules.team.coach.presenter;

import bramerex.ru.zalvitix.base.BasePresenter;
import bramerex.ru.zalvitix.modules.team.coach.view.CoachView;

public abstract class CoachPresenter extends BasePresenter<CoachView, Void> implements CoachRatingBottomSheetPresenter {

    public abstract void loadTrainer(String trainerId);

    public abstract void getMultiAccountStatus();

    public abstract void servicesTapped();

    public abstract void enrollTapped();

    public abstract void chatClicked();

    public abstract void phoneClicked();

}
