/*
 * Contract the family sign-up presenter uses to drive its screen. It shows the account rows,
 * drives each row's subscribe button (progress, state and price, redraw by position), and reads
 * the lesson, coach, the opening source and the initial user token.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.view;

import java.util.List;

import bramerex.ru.zalvitix.base.BaseView;
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData;
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData;
import bramerex.ru.zalvitix.ui.RelativeSubscribeButton;

public interface FamilySubscribeView extends BaseView {
    void showUsers(List<Object> users);

    void showButtonProgress(RelativeSubscribeButton item);

    void hideButtonProgress(RelativeSubscribeButton item);

    void updateSubscribeButton(int pos);

    /**
     * price goes with the state; the two-argument form below passes 0.
     */
    void onChangeButtonState(RelativeSubscribeButton button, String state, float price);

    /** The state without a price to pay. */
    default void onChangeButtonState(RelativeSubscribeButton button, String state) {
        onChangeButtonState(button, state, 0f);
    }

    CoachData getCoach();

    TimeTableLessonData getLessonData();

    /**
     * Compare the result with the OPENED_FROM_* values of FamilySubscribeSettings (1 for a group
     * lesson, 2 for a personal one).
     */
    int getOpenedFromData();

    String getInitUserToken();
}
