/*
 * Presents a personal lesson screen: it loads the coach for the lesson, opens that coach on tap,
 * and cancels the appointment. It reports the cancel result through interactor callbacks that hide
 * the progress bar and show a dialog.
 */
package bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.presenter

import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BasePresenter
import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.modules.schedule.lesson_description.router.LessonDescriptionRouter
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.view.PersonalLessonDescriptionView
import bramerex.ru.zalvitix.modules.scheduled_lessons.model.interactor.PersonalLessonDescriptionInteractor
import bramerex.ru.zalvitix.modules.scheduled_lessons.model.interactor.PersonalLessonDescriptionInteractorOutput
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.util.subscribeWithDefaultError

class PersonalLessonDescriptionPresenterImpl(interactor: PersonalLessonDescriptionInteractor,
                                             private val router: LessonDescriptionRouter,
                                             val resourcesProvider: ResourcesProviderImpl)
    : BasePresenter<PersonalLessonDescriptionView, PersonalLessonDescriptionInteractor>(interactor), PersonalLessonDescriptionPresenter, PersonalLessonDescriptionInteractorOutput {
    /**
     * Set only when getCoachData succeeds in requestData; until then coachItemClicked does
     * nothing.
     */
    private lateinit var coachData: CoachData
    /**
     * Interactor callback after a successful cancel. The dialog is shown before view.back() closes
     * the screen.
     */
    override fun cancelSuccess() {
        view?.hideProgressBar()
        view?.showDialog("", resourcesProvider.getString(R.string.scheduled_lessons_alert_msg_lesson_success_cancel))
        view?.back()
    }

    override fun cancelError() {
        view?.hideProgressBar()
        view?.showDialog("", resourcesProvider.getString(R.string.scheduled_lessons_alert_msg_lesson_not_cancel))
    }

    /**
     * Approved appointments and pending requests use different interactor calls. Only the pending
     * path shows the progress bar here. Both paths end in cancelSuccess or cancelError.
     */
    override fun cancelClicked(appointmentId: String, isApproved: Boolean) {
        if (isApproved) {
            interactor.cancelAppointment(appointmentId)
        } else {
            view?.showProgressBar()
            interactor.cancelNotApprovedAppointment(appointmentId)
        }
    }

    override fun coachItemClicked() {
        if (this::coachData.isInitialized) {
            router.openCoach(coachData)
        }
    }

    private fun extractCoach(coaches: List<CoachData>?): CoachData? {
        Log.v("LessonDescription", "it.coachId =   view?.getCoachId() = ${view?.getCoachId()}")
        return coaches?.find { it.coachId.isNotEmpty() && it.coachId == view?.getCoachId() }
    }

    override fun requestData() {
        // The comparison is with false, so a missing view or a null bookingKey skips the load, as
        // does booking mode. The fragment returns "" rather than null for a missing coach id, so
        // "" is what reaches getCoachData.
        if (view?.bookingKey == false) {
            subscribeWithDefaultError(interactor.getCoachData(view?.getCoachId()!!).observeOn(AndroidSchedulers.mainThread()),
                    {
                        coachData = it
                    }, view)
        }
    }
}
