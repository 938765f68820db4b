/*
 * Turns taps on a lesson's subscribe button into booking, cancelling, payment or status checks for
 * a client id, and sets the button's state strings on the view. Requests go through the
 * interactor, and after each booking, cancel or status request ends, by error or by completion,
 * the interactor's user token is reset from the view's token with its "token=" prefix removed.
 * Outcomes map to "STATE_ENABLED", "STATE_ON_CANCEL" or "STATE_DISABLED", while payment and
 * non-group subscription close the pull-up and hand off to the router. The view is nullable, so
 * every call on it is skipped while it is null.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.presenter

import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.json.JSONObject

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.base.ResourcesProvider
import bramerex.ru.zalvitix.modules.payment.OperationType
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.FamilySubscribeSettings
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.interactor.FamilySubscribeInteractor
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.mapper.FamilySubscribeMapper
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.router.FamilySubscribeRouter
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.view.FamilySubscribeView
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.ui.RelativeSubscribeButton

class FamilySubscribePresenterImpl(view: FamilySubscribeView,
                                   private val interactor: FamilySubscribeInteractor,
                                   private val mapper: FamilySubscribeMapper,
                                   private val router: FamilySubscribeRouter,
                                   private val resourcesProvider: ResourcesProvider)
    : BasePresenter2<FamilySubscribeView>(view), FamilySubscribePresenter {

    override fun subscribeClicked(clientId: String, lesson: TimeTableLessonData, button: RelativeSubscribeButton, pos: Int) {
        // Only the group-lesson opener books in place; any other value, null included, closes the
        // pull-up and opens a form for the view's coach, or for an empty CoachData when there is
        // none.
        when (view?.openedFromData) {
            FamilySubscribeSettings.OPENED_FROM_GROUP_LESSON -> {
                view?.showButtonProgress(button)
                interactor.applyForGroupLesson(clientId, lesson)
                        .subscribeBy({
                            view?.hideButtonProgress(button)
                            interactor.changeUserToken(view?.initUserToken?.replace("token=", "").orEmpty())
                            error()
                        }, {
                            view?.hideButtonProgress(button)
                            interactor.changeUserToken(view?.initUserToken?.replace("token=", "").orEmpty())
                        }, {
                            // An unsuccessful response leaves the button unchanged and shows no
                            // message.
                            if (it.isSuccessful) {
                                view?.onChangeButtonState(button, "STATE_ON_CANCEL")
                            }
                        })
            }
            else -> {
                view?.dismissPullUp()
                val userToken = view?.initUserToken?.replace("token=", "")
                val coach = view?.coach ?: CoachData()
                router.showForm(coach, userToken.orEmpty(), clientId)
            }
        }
    }

    override fun cancelClicked(clientId: String, lessonId: String, button: RelativeSubscribeButton, pos: Int) {
        view?.showButtonProgress(button)
        interactor.cancelClientLesson(clientId, lessonId)
                .subscribeBy({
                    view?.hideButtonProgress(button)
                    interactor.changeUserToken(view?.initUserToken?.replace("token=", "").orEmpty())
                    error()
                }, {
                    view?.hideButtonProgress(button)
                    interactor.changeUserToken(view?.initUserToken?.replace("token=", "").orEmpty())
                }, {
                    // On success the button returns to STATE_ENABLED, so the lesson can be booked
                    // again.
                    if (it.isSuccessful) {
                        view?.onChangeButtonState(button, "STATE_ENABLED")
                    }
                })
    }

    override fun paymentClicked(clientId: String, lessonData: TimeTableLessonData, button: RelativeSubscribeButton, pos: Int) {
        // the price is taken from the digits and dots of the button title
        val priceString = StringBuilder()
        for (char in button.getTitle()) {
            if (char.isDigit() || char == '.') {
                priceString.append(char)
            }
        }
        // Example: a title "Pay 350.50" keeps "350.50", giving an amount of 350.5f.
        val paymentData = preparePaymentData(lessonData, priceString.toString().toFloat())
        val userToken = view?.initUserToken?.replace("token=", "")
        view?.dismissPullUp()
        router.openPrePayment(paymentData, userToken.orEmpty(), clientId)
    }

    private fun preparePaymentData(lessonData: TimeTableLessonData, payAmount: Float): PrePaymentData {
        // The trainer name falls back to an empty string when the lesson has no trainer.
        val description = resourcesProvider.getString(R.string.schedule_lesson_descr_description_with_arguments, lessonData.dateFormatted, lessonData.startTime, lessonData.endTime, lessonData.trainer?.name ?: "")
        Log.d("lessons", "item description = $description")
        val jsonSettings = JSONObject()
        // The appointment id reaches the payment flow only through this JSON text in settings;
        // saved card, in-app payment and redirect are left off or empty.
        jsonSettings.put("group_appointment_id", lessonData.appointmentId)
        return PrePaymentData(OperationType.GROUP_LESSON,
                lessonData.name,
                description,
                lessonData.serviceId,
                payAmount,
                "",
                savedCard = false,
                inAppPayment = false,
                redirectUrl = "",
                settings = jsonSettings.toString())
    }

    override fun onCheckAccountSubscribed(appointmentId: String, button: RelativeSubscribeButton, clientId: String) {
        view?.showButtonProgress(button)
        interactor.onRequestRecordStatus(view?.lessonData!!.appointmentId, view?.lessonData!!.date, clientId)
                .subscribeBy({
                    // Without the status the button offers nothing.
                    interactor.changeUserToken(view?.initUserToken?.replace("token=", "").orEmpty())
                    // On error the button is disabled, not left in its previous state.
                    view?.hideButtonProgress(button)
                    view?.onChangeButtonState(button, "STATE_DISABLED")
                }, {
                    interactor.changeUserToken(view?.initUserToken?.replace("token=", "").orEmpty())
                    view?.hideButtonProgress(button)
                }, {
                    // With access, entry alone picks cancel or enable. Without access, a price
                    // decides: example, price 500, not entered, 3 slots gives STATE_ENABLED
                    // showing 500; the same with 0 slots gives STATE_DISABLED; price 500 and
                    // entered gives STATE_ON_CANCEL.
                    if (it.access) {
                        if (it.entry) {
                            view?.onChangeButtonState(button, "STATE_ON_CANCEL")
                        } else {
                            view?.onChangeButtonState(button, "STATE_ENABLED")
                        }
                    } else {
                        if (it.price != 0f && !it.entry && it.availableSlots != 0) {
                            view?.onChangeButtonState(button, "STATE_ENABLED", it.price)
                        } else {
                            // A zero price ends here as STATE_DISABLED whether or not the client
                            // is entered.
                            if (it.price != 0f && it.entry) {
                                view?.onChangeButtonState(button, "STATE_ON_CANCEL")
                            } else {
                                view?.onChangeButtonState(button, "STATE_DISABLED")
                            }
                        }
                    }
                })
    }

    override fun getMultiAccountUsers() {
        interactor.getFamilyUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {}, onNext = { view?.showUsers(mapper.map(it)) })
    }

    /**
     * Shared by the failure paths of booking and cancelling.
     */
    override fun error() {
        view?.showCommonErrorMessage()
    }
}
