/*
 * Presenter of the group lesson page. requestData first loads the coach and the family accounts,
 * then asks for the record status. showStatus turns that status into one button state and keeps
 * the slot count and price for later taps. Sign-up, cancel and buy act on the lesson the view
 * holds. After a successful change the status is requested again so the page matches the backend.
 * With multiAccount set, sign-up goes to the family sign-up screen instead.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.presenter

import io.reactivex.rxkotlin.subscribeBy
import org.json.JSONObject
import java.util.Calendar
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.community.CommunitySettings
import bramerex.ru.zalvitix.base.BasePresenter
import bramerex.ru.zalvitix.base.ResourcesProvider
import bramerex.ru.zalvitix.modules.payment.OperationType
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.schedule.lesson_description.LessonDescriptionSettings
import bramerex.ru.zalvitix.modules.schedule.lesson_description.model.interactor.LessonDescriptionInteractorImpl
import bramerex.ru.zalvitix.modules.schedule.lesson_description.router.LessonDescriptionRouter
import bramerex.ru.zalvitix.modules.schedule.lesson_description.view.LessonDescriptionView
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.RecordStatusDto
import bramerex.ru.zalvitix.modules.team.team.model.interactor.EmployeesInteractorImpl
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.user.User

/**
 * Group lesson page: the client's state for the lesson (sign up, cancel, buy, no places, no
 * sign-up, finished) as the backend tells it, and the actions on it.
 */
class LessonDescriptionPresenterImpl(
    interactor: LessonDescriptionInteractorImpl,
    private val interactorEmployees: EmployeesInteractorImpl,
    private val router: LessonDescriptionRouter,
    private val resourcesProvider: ResourcesProvider
) : BasePresenter<LessonDescriptionView, LessonDescriptionInteractorImpl>(interactor), LessonDescriptionPresenter {

    /**
     * Filled by the coach request in requestData; while it is null, coachItemClicked falls back to
     * the lesson's trainer.
     */
    private var coachData: CoachData? = null
    /**
     * Set by loadFamily to true when the account has more than one family user.
     */
    private var multiAccount = false
    /**
     * Slot count and price from the last status. They stay 0 until one arrives and are used by
     * buyClicked, openToClientsList and getRecordedClients.
     */
    private var availableSlots = 0
    private var price = 0f

    /**
     * view!! throws if the view is already detached, so call this only while a view is attached.
     */
    private val lesson get() = view!!.getLessonData()

    /**
     * Guests see a button chosen only from whether the lesson is finished, and no status request
     * is made. Signed-in users get the family check first, so subscribeClicked already knows where
     * to send them.
     */
    override fun requestData() {
        val view = view ?: return
        view.coachItemEnable(false)
        if (view.getCoachId().isNotEmpty()) {
            // The coach row stays disabled unless this request succeeds; an error leaves it
            // disabled and says nothing.
            interactorEmployees.getCoachData(view.getCoachId()).subscribeBy(onError = {}, onNext = {
                coachData = it
                this.view?.coachItemEnable(true)
            })
        }
        if (!User.getInstance().isAuthenticated) {
            view.hideRefreshProgressBar()
            view.hideSkeleton()
            view.showAppointmentButton(if (view.isLessonFinished()) LessonDescriptionSettings.LESSON_FINISHED else LessonDescriptionSettings.ENROLL_LESSON)
            return
        }
        // The state is shown once it is known whether sign-up goes through the family accounts.
        loadFamily { requestStatus() }
    }

    private fun requestStatus() {
        view?.showAvailableSlotsLoadingAnimation()
        interactor.getRecordStatus(lesson.appointmentId).subscribeBy(
            onError = {
                view?.hideRefreshProgressBar()
                view?.showErrorOnButton(LessonDescriptionSettings.LESSON_APPLY_ERROR)
            },
            onNext = { showStatus(it) }
        )
    }

    /**
     * The when branches are checked in order and the first true one wins. A finished lesson shows
     * "finished" even if the client signed up. With entry false, booking true, slots 0, a "no
     * slots" button is shown even if access is true. With slots 3, access false and price 500, the
     * payment button shows 500; with price 0 instead, the no-appointment state is shown.
     */
    private fun showStatus(status: RecordStatusDto) {
        val view = view ?: return
        view.hideRefreshProgressBar()
        view.enableSubscribeButton(true)
        availableSlots = status.availableSlots
        price = status.price
        // A negative slot count is stored but not shown.
        if (status.availableSlots >= 0) view.showAvailableSlots(status.availableSlots)
        when {
            view.isLessonFinished() -> view.showAppointmentButton(LessonDescriptionSettings.LESSON_FINISHED)
            status.entry -> view.showRecordInfo()
            !status.booking -> view.makeAppointmentButtonNoEntry()
            status.availableSlots == 0 -> view.showAppointmentButton(LessonDescriptionSettings.NO_SLOTS_AVAILABLE)
            status.access -> view.showAppointmentButton(LessonDescriptionSettings.ENROLL_LESSON)
            status.price > 0f -> view.showPaymentButton(status.price)
            else -> view.showAppointmentButton(LessonDescriptionSettings.NO_APPOINTMENT)
        }
        // The clients list is loaded only when booking is open and the community setting allows
        // it; closed booking shows the no-entry view instead.
        if (!status.booking) {
            view.showRecordedClientsViewNoEntry(true)
        } else if (CommunitySettings.SHOW_CLIENTS_GROUP_LESSON) {
            getRecordedClients(lesson.appointmentId, lesson.dateFormatted)
        }
    }

    /** A tap on a button that offers nothing to do reloads the lesson state. */
    override fun errorClicked() {
        view?.enableSubscribeButton(true)
        // The button is re-enabled first, so it can be tapped again while the status reloads.
        requestStatus()
    }

    override fun buyClicked() {
        val lesson = lesson
        val description = resourcesProvider.getString(R.string.schedule_lesson_descr_description_with_arguments,
            lesson.dateFormatted, lesson.startTime, lesson.endTime, lesson.trainer?.name ?: "")
        // The payment carries the lesson as a JSON settings string, {"group_appointment_id": id},
        // and charges the price from the last status.
        val settings = JSONObject().put("group_appointment_id", lesson.appointmentId).toString()
        router.openPrePayment(PrePaymentData(OperationType.GROUP_LESSON, lesson.name, description, lesson.serviceId,
            price, "", savedCard = false, inAppPayment = false, redirectUrl = "", settings = settings))
    }

    override fun writeToChatClicked() {
        val lesson = lesson
        router.openChat(resourcesProvider.getString(R.string.schedule_lesson_descr_chat_text_with_arguments,
            lesson.name, lesson.dateFormatted, lesson.startTime))
    }

    override fun coachItemClicked() {
        // Loaded coach data wins. Otherwise a CoachData is built from the lesson's trainer only
        // when its crmId is non-empty, and the tap is ignored when neither exists.
        val coach = coachData ?: lesson.trainer?.takeIf { it.crmId.isNotEmpty() }?.let {
            CoachData(coachId = it.crmId, name = it.firstName, lastName = it.lastName, position = it.position, image = it.imageUrl)
        } ?: return
        router.openCoach(coach)
    }

    override fun shareClicked() {
        val lesson = lesson
        view?.showShareDialog(resourcesProvider.getString(R.string.schedule_lesson_descr_share_text_with_arguments,
            lesson.name, lesson.dateFormatted, lesson.startTime, lesson.place))
    }

    override fun calendarClicked() {
        val lesson = lesson
        // Sets hours and minutes from "HH:mm" on the lesson date; a part that does not parse
        // becomes 0. For example, "18:45" gives 18 and 45.
        fun at(time: String) = Calendar.getInstance().apply {
            this.time = lesson.date
            set(Calendar.HOUR_OF_DAY, time.substringBefore(":").toIntOrNull() ?: 0)
            set(Calendar.MINUTE, time.substringAfter(":").toIntOrNull() ?: 0)
        }
        val begin = at(lesson.startTime)
        val end = at(lesson.endTime)
        // A lesson such as 23:30 to 00:30 would otherwise end before it starts, so its end moves
        // to the next day.
        if (end.before(begin)) end.add(Calendar.DATE, 1)
        view?.addToCalendar(lesson.name, lesson.place, begin.timeInMillis, end.timeInMillis)
    }

    override fun cancelClicked() {
        // The button stays disabled until the request ends. A refusal re-enables it with a dialog;
        // success re-enables it through the status reload.
        view?.enableSubscribeButton(false)
        interactor.cancel(lesson.appointmentId).subscribeBy(
            onError = {
                view?.enableSubscribeButton(true)
                view?.showCommonErrorMessage()
            },
            onNext = {
                if (it.isSuccessful) {
                    requestStatus()
                } else {
                    view?.enableSubscribeButton(true)
                    view?.showDialog("", resourcesProvider.getString(R.string.schedule_lesson_cancel_error))
                }
            }
        )
    }

    override fun subscribeClicked() {
        // Checks run in order: a guest goes to login, then a family account holder goes to family
        // sign-up. Only a single account signs up directly here.
        if (!User.getInstance().isAuthenticated) {
            view?.enableSubscribeButton(true)
            router.openLogin()
            return
        }
        if (multiAccount) {
            view?.enableSubscribeButton(true)
            router.openFamilySubscribe(lesson, view?.getUserToken().orEmpty())
            return
        }
        interactor.signUp(lesson.appointmentId).subscribeBy(
            onError = {
                view?.enableSubscribeButton(true)
                view?.showErrorOnButton(LessonDescriptionSettings.LESSON_APPLY_ERROR)
            },
            onNext = {
                if (it.isSuccessful) {
                    // The record info shows at once, and the status request that follows then
                    // replaces it with the backend's view.
                    view?.showRecordInfo()
                    requestStatus()
                } else {
                    view?.enableSubscribeButton(true)
                    // This one refusal code turns the button into the finished state; every other
                    // refusal shows the apply error.
                    if (interactor.errorCode(it) == LessonDescriptionSettings.LESSONS_FINISHED_ERROR_CODE) {
                        view?.showAppointmentButton(LessonDescriptionSettings.LESSON_FINISHED)
                    } else {
                        view?.showErrorOnButton(LessonDescriptionSettings.LESSON_APPLY_ERROR)
                    }
                }
            }
        )
    }

    override fun openToClientsList() {
        // Passes the slot count from the last status and the button's current status text.
        router.openClientsList(lesson, availableSlots, view?.getButtonStatus())
    }

    /** More than one family account makes sign-up go through the family sign-up. */
    override fun getMultiAccountUsers() {
        loadFamily {}
    }

    private fun loadFamily(then: () -> Unit) {
        // then runs on error too, so a failed family request still leads to the status request.
        // multiAccount then keeps its previous value. For example, two accounts give true and one
        // gives false.
        interactor.getFamilyUsers().subscribeBy(onError = { then() }, onNext = {
            multiAccount = it.size > 1
            then()
        })
    }

    override fun getMultiAccountStatus(): Boolean = multiAccount

    /**
     * The clients are shown against the slot count from the last status; an error only hides the
     * skeleton.
     */
    override fun getRecordedClients(appointmentId: String, date: String) {
        interactor.getRecordedClients(appointmentId).subscribeBy(
            onError = { view?.hideSkeleton() },
            onNext = { view?.updateRecordedClientsView(it, availableSlots) }
        )
    }
}
