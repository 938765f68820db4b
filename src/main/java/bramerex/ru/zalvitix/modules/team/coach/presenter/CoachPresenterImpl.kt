/*
 * Drives the coach screen: it loads and shows a trainer, turns taps into router calls, and sends a
 * rating. `chatClicked` starts an asynchronous chat-room request, and the result comes back
 * through the `ChatRoomIdInteractorOutput` callbacks below, each of which hides the progress bar
 * it showed. The `multiAccount` flag is written only by `getMultiAccountStatus` and read by
 * `enrollTapped`. Until that request succeeds, the flag stays false and enrolment falls through to
 * the plain form. The `rate` value is set from outside and read only when a rating is submitted.
 */
package bramerex.ru.zalvitix.modules.team.coach.presenter

import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.UserProfileData
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor.ChatRoomIdInteractor
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor.ChatRoomIdInteractorOutput
import bramerex.ru.zalvitix.modules.team.coach.model.dto.CoachRateRequestDto
import bramerex.ru.zalvitix.modules.team.coach.model.interactor.CoachInteractor
import bramerex.ru.zalvitix.modules.team.coach.router.CoachRouter
import bramerex.ru.zalvitix.modules.team.team.TeamSettings
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.subscribeWithDefaultError

class CoachPresenterImpl(
        private val router: CoachRouter,
        private val chatRoomIdInteractor: ChatRoomIdInteractor,
        val resourceProvider: ResourcesProviderImpl,
        private val coachInteractor: CoachInteractor,
        private val cookieManager: CookieManager
) : CoachPresenter(), ChatRoomIdInteractorOutput {

    /**
     * Sent as an integer by `submitCoachRating`, so a value of 4.7 is truncated to 4.
     */
    override var rate: Float = 0f
    // true when the account has more than one linked user
    private var multiAccount = false

    /**
     * Results are observed on the main thread. Success hides the progress bar and shows the
     * trainer, and failures go to `subscribeWithDefaultError` together with the view.
     */
    override fun loadTrainer(trainerId: String) {
        view.showProgressBar()
        coachInteractor.loadTrainer(trainerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithDefaultError({
                    view.hideProgressBar()
                    view.showTrainer(it)
                }, view)
    }

    override fun servicesTapped() {
        router.showCoachServices(view.coach.coachId)
    }

    override fun enrollTapped() {
        Log.d("CoachPresenter", "enroll tapped")
        // The chat setting is checked before authentication, so with it on even a guest opens
        // chat. Otherwise a guest is sent to login, a multi-account user gets the family pull-up,
        // and everyone else gets the form.
        if (TeamSettings.COACH_APPOINTMENT_THROUGH_CHAT) {
            router.openChat(resourceProvider.getString(R.string.team_coach_text_with_arguments, view.coach.getFullName()))
        } else {
            if (!User.instance.isAuthenticated()) {
                router.openLogin()
            } else {
                if (multiAccount) {
                    // The token from `cookieManager` is passed into the pull-up, together with the
                    // coach shown on screen.
                    val cookie = cookieManager.loadToken()
                    router.openFamilyPullUp(cookie, view.coach)
                } else {
                    router.showForm(view.coach)
                }
            }
        }
    }

    override fun chatClicked() {
        view.showProgressBar()
        // Nothing returns here, because the outcome arrives later in `getChatRoomSuccess`, `error`
        // or `getChatErrorUserNotFound`.
        chatRoomIdInteractor.requestChatRoomId(view.coach.coachId)
    }

    override fun phoneClicked() {
        // A plus sign is prefixed to the stored number, so "123" is dialled as "+123".
        view.call("+${view.coach.phone}")
    }

    override fun getChatRoomSuccess(roomId: Int, user: UserProfileData) {
        view?.hideProgressBar()
        // The first and last name are joined with a space and trimmed, so a user name "A" with an
        // empty last name yields "A".
        router.openChat(roomId, (user.userName + " " + user.lastName).trim())
    }

    /**
     * Called when the chat-room request fails for a reason other than a missing user. It shows a
     * dialog with an empty title.
     */
    override fun error() {
        view?.hideProgressBar()
        view?.showDialog("", resourceProvider.getString(R.string.team_coach_not_execute_this_action))
    }

    override fun getChatErrorUserNotFound() {
        view?.hideProgressBar()
        view?.showDialog("", resourceProvider.getString(R.string.personal_training_trainer_not_use_app))
    }

    /**
     * Runs only for authenticated users, and otherwise `multiAccount` keeps its current value. A
     * response of two items sets it true, while one item or none sets it false.
     */
    override fun getMultiAccountStatus() {
        if (User.instance.isAuthenticated()) {
            coachInteractor.getMultiAccountStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { ErrorHandler().handle(it) },
                            onNext = { response ->
                                multiAccount = response.size > 1
                            }
                    )
        }
    }

    /**
     * The request runs on the io scheduler and is observed on the main thread. Both outcomes close
     * the bottom sheet and hide the progress bar, and an error is also handled and reported with
     * the common error message.
     */
    override fun submitCoachRating() {
        view?.showProgressBar()
        coachInteractor.rate(CoachRateRequestDto(view.coach.coachId, rate.toInt()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view?.hideBottomSheetDialog()
                    ErrorHandler().handle(it)
                    view?.hideProgressBar()
                    view?.showCommonErrorMessage()
                }, onNext = {
                    view?.hideBottomSheetDialog()
                    view?.hideProgressBar()
                }
            )
    }

}
