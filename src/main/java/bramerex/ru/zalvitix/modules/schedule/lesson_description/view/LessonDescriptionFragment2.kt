/*
 * Shows the details of one scheduled lesson and drives its sign-up, cancel or buy button and its
 * free-slot and recorded-clients blocks. newInstance puts the lesson into the arguments bundle,
 * and initViewsKotlin draws the static description from it. initViewsKotlin then sets up the
 * clients block according to the community setting and whether the user is signed in. After that
 * the presenter calls the LessonDescriptionView methods, such as showAppointmentButton,
 * showRecordInfo, showPaymentButton, showAvailableSlots and updateRecordedClientsView, to update
 * the screen. Each show*Button method replaces the button's click listener, so the last one called
 * decides what a tap does. Two fields are shared state: imageName, once set to "ic_no_lesson",
 * stops later free-slot counts from being shown, and the skeleton created in initViewsKotlin stays
 * visible until client data or a no-entry state arrives.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.view

import android.animation.Animator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.zalvitix.kmm.data.client.ClientDto
import com.yandex.metrica.YandexMetrica

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.lesson_description_fragment_v2.*

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.analytics.MetricaEvent
import bramerex.ru.zalvitix.app.community.CommunitySettings
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.schedule.lesson_description.LessonDescriptionAssembler
import bramerex.ru.zalvitix.modules.schedule.lesson_description.LessonDescriptionSettings
import bramerex.ru.zalvitix.modules.schedule.lesson_description.presenter.LessonDescriptionPresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.ScheduleSettings
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.ui.RecordedClientsView
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.BalanceFormatter
import bramerex.ru.zalvitix.util.getDiffMinutesBetweenTwoDates
import bramerex.ru.zalvitix.util.setWebAndPhoneNumberLinks

class LessonDescriptionFragment2 :
    BaseFragment<LessonDescriptionPresenter>(),
    LessonDescriptionView {

    companion object {

        /**
         * Key for the lesson in the arguments bundle; newInstance writes it, and getLessonData and
         * getCoachId read it back.
         */
        const val LESSON_DATA_ARG = "LESSON_DATA_ARG"

        /**
         * Passing the lesson through arguments rather than a field lets Android restore it when it
         * recreates the fragment.
         */
        fun newInstance(lessonData: TimeTableLessonData): LessonDescriptionFragment2 {
            val instance = LessonDescriptionFragment2()
            val args = Bundle()
            args.putParcelable(LESSON_DATA_ARG, lessonData)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Loaded in initViewsKotlin and stays null before that; showAvailableSlotsLoadingAnimation
     * starts it on the loading image.
     */
    private var animateRotate: Animation? = null
    /**
     * Set to "ic_no_lesson" by changeUserBlock and changeAvailableSlotsText; after that
     * showAvailability returns early, so a late slot count cannot cover the no-lesson block.
     */
    private var imageName: String? = null
    /**
     * Created only when the client list is enabled; otherwise it stays null and hideSkeleton does
     * nothing.
     */
    private var recordedViewSkeleton: ViewSkeletonScreen? = null

    override fun initPresenter() {
        // The assembler gets this view and connects it to its presenter, which getPresenter
        // returns in the handlers below.
        LessonDescriptionAssembler().assemble(this)
    }

    override fun requestData() {
        getPresenter().requestData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.lesson_description_fragment_v2
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        initToolbar()
        // Draws the static fields from the arguments; if the user already has an appointment, this
        // also switches the button to its signed-up state through showRecordInfo.
        showLessonDescription(getLessonData())
        animateRotate = AnimationUtils.loadAnimation(context, R.anim.rotate_center)
        lessonDescriptionAvailability?.setTextColor(Settings.COLOR_PRIMARY)

        // With the client list enabled, the recorded-clients block replaces the old free-space row
        // and is covered by a skeleton until updateRecordedClientsView or
        // showRecordedClientsViewNoEntry hides it.
        if (CommunitySettings.SHOW_CLIENTS_GROUP_LESSON) {
            recordedClientsView.visibility = View.VISIBLE
            lessonDescriptionOldFreeSpace.visibility = View.GONE
            recordedViewSkeleton = Skeleton.bind(recordedClientsView).load(R.layout.recorded_clients_view).show()
            recordedClientsView.setProgress()
        } else {
            recordedClientsView.visibility = View.GONE
            lessonDescriptionOldFreeSpace.visibility = View.VISIBLE
        }

        // Signed-in users can tap through to the client list; guests only see the vacant count
        // from the local lesson data and a prompt to sign in.
        if (User.getInstance().isAuthenticated()) {
            recordedClientsView.setOnClickListener {
                getPresenter().openToClientsList()
                recordedClientsView.resetProgress()
            }
        } else {
            recordedClientsView.showAvatars(false)
            recordedClientsView.showArrow(false)
            recordedClientsView.showProgressbar(false)
            recordedClientsView.setVacantCount(getLessonData().availability.toString())
            recordedClientsView.setRecordedText("Авторизуйтесь для просмотра участников")
        }
        // setOnClickListener makes the view clickable, so this turns clicks off again until
        // updateRecordedClientsView sets isClickable back to true once client data has loaded.
        recordedClientsView.isClickable = false
        // Pull-to-refresh asks the presenter again; the presenter ends the spinner through
        // hideRefreshProgressBar.
        swipeRefresh.setOnRefreshListener { requestData() }
    }

    private fun initToolbar() {
        setToolbarTitle(getString(R.string.schedule_lesson_descr_title_lesson))
        showToolbarBackButton(true)
        val iconFavorites = ImageView(context)
        iconFavorites.setImageResource(R.drawable.ic_favourites)
        val iconShare = ImageView(context)
        iconShare.setImageResource(R.drawable.ic_add_friend)
        // Share and calendar icons are added in this order, and each only forwards its tap to the
        // presenter.
        iconShare.setOnClickListener { getPresenter().shareClicked() }
        addViewToToolbar(iconShare)
        val iconSchedule = ImageView(context)
        iconSchedule.setImageResource(R.drawable.ic_calendar_2)
        iconSchedule.setOnClickListener { getPresenter().calendarClicked() }
        addViewToToolbar(iconSchedule)
    }

    override fun getLessonData(): TimeTableLessonData {
        // A missing or wrongly typed argument gives an empty TimeTableLessonData, so callers never
        // receive null.
        return (arguments?.getParcelable(LESSON_DATA_ARG) as? TimeTableLessonData) ?: TimeTableLessonData()
    }

    private fun showAskDialog() {
        // Only the positive answer cancels the appointment; the negative answer just closes the
        // dialog.
        val alertCallBack = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> //Yes button clicked
                    getPresenter().cancelClicked()
                DialogInterface.BUTTON_NEGATIVE -> //No button clicked
                    Unit
            }
        }

        val message = getString(R.string.schedule_lesson_descr_alert_msg_are_you_sure_cancel_lesson)
        val yesTitle = getString(R.string.button_text_yes)
        val noTitle = getString(R.string.button_text_no)
        showDialog("", message, yesTitle, noTitle, alertCallBack)
    }

    private fun subscribe() {
        // The action depends on the button's current title: either enroll title, matched
        // case-sensitively, subscribes, and any other text, such as an error set by
        // showErrorOnButton, goes to errorClicked.
        val buttonText = buttonSignupCancelOrBuy.buttonText

        when {
            buttonText.contains(LessonDescriptionSettings.ENROLL_LESSON, false) -> {
                getPresenter().subscribeClicked()
            }
            buttonText.contains(LessonDescriptionSettings.ENROLL_LESSON_IF_MULTIACCOUNT, false) -> {
                getPresenter().subscribeClicked()
            }
            else -> getPresenter().errorClicked()
        }
    }

    /**
     * Builds start and end times on the lesson's date from "HH:mm" strings. For example, a lesson
     * on the 10th from 23:00 to 01:00 has an end earlier than its start, so the end is moved to
     * 01:00 on the 11th. The result is true only when the current time is strictly after the end.
     * A time without a colon or with non-numeric parts throws, and the method then returns false.
     */
    private fun isLessonFinished(data: TimeTableLessonData): Boolean {
        try {
            // начало занятия
            val startTime = data.startTime.split(":")
            // конец занятия
            val endTime = data.endTime.split(":")

            val lessonStartTimeHour = startTime[0].toInt()
            val lessonStartTimeMinutes = startTime[1].toInt()

            val lessonEndTimeHour = endTime[0].toInt()
            val lessonEndTimeMinutes = endTime[1].toInt()

            val calendarStart = Calendar.getInstance()
            val calendarEnd = Calendar.getInstance()

            calendarStart.time = data.date
            calendarStart[Calendar.HOUR_OF_DAY] = lessonStartTimeHour
            calendarStart[Calendar.MINUTE] = lessonStartTimeMinutes

            calendarEnd.time = data.date
            calendarEnd[Calendar.HOUR_OF_DAY] = lessonEndTimeHour
            calendarEnd[Calendar.MINUTE] = lessonEndTimeMinutes

            val currentDate = Date()

            // если конец занятия оказался на следующих сутках относительно начала и его больше текущей даты
            return if (calendarEnd.time.compareTo(calendarStart.time) < 0) {
                calendarEnd.add(Calendar.DATE, 1)
                !(currentDate.compareTo(calendarEnd.time) <= 0)
            } else {
                !(currentDate.compareTo(calendarEnd.time) <= 0)
            }

        } catch (e: Exception) {
            // ошибка парсинга времени
        }
        return false
    }

    override fun showAppointmentButton(title: String) {
        textStatus.visibility = View.GONE
        // NO_SLOTS_AVAILABLE selects button state 1; every other title selects 0.
        val buttonState = if (title == LessonDescriptionSettings.NO_SLOTS_AVAILABLE) 1 else 0
        buttonSignupCancelOrBuy.changeButtonStateOrType(buttonState)
        // The tap disables the button before subscribing, so further taps do nothing until the
        // presenter calls enableSubscribeButton(true).
        buttonSignupCancelOrBuy.setOnClickListener {
            enableSubscribeButton(false)
            subscribe()
        }

        val blockUser = listOf(
            LessonDescriptionSettings.NO_SLOTS_AVAILABLE,
            LessonDescriptionSettings.NO_APPOINTMENT,
            LessonDescriptionSettings.LESSON_FINISHED
        )

        // The branch order matters. NO_APPOINTMENT is in blockUser, so the multi-account branch is
        // reached only when the client list is enabled; the user then sees the multi-account
        // enroll title instead of the block.
        when {
            (title in blockUser && !CommunitySettings.SHOW_CLIENTS_GROUP_LESSON) -> {
                changeUserBlock(title)
            }
            (title == LessonDescriptionSettings.NO_APPOINTMENT && getPresenter().getMultiAccountStatus()) -> {
                buttonSignupCancelOrBuy.setButtonTitle(LessonDescriptionSettings.ENROLL_LESSON_IF_MULTIACCOUNT)
            }
            else -> {
                buttonSignupCancelOrBuy.setButtonTitle(title)
            }
        }
    }

    override fun showAppointmentButtonDisabled() {
        enableSubscribeButton(false)
        // Disables the button and sets visual state 1, the same state used when no slots are
        // available.
        buttonSignupCancelOrBuy.changeButtonStateOrType(1)
    }

    /**
     * Signed-up state: multi-account users keep an enroll title and a tap subscribes again;
     * everyone else sees a cancel title, and a tap asks for confirmation first.
     */
    override fun showRecordInfo() {
        textStatus.visibility = View.VISIBLE
        textStatus.text = getString(R.string.schedule_lesson_descr_text_lesson_is_sheduled)
        enableSubscribeButton(true)
        if (getPresenter().getMultiAccountStatus()) {
            buttonSignupCancelOrBuy.changeButtonStateOrType(0)
            buttonSignupCancelOrBuy.setButtonTitle(LessonDescriptionSettings.ENROLL_LESSON_IF_MULTIACCOUNT)
        } else {
            buttonSignupCancelOrBuy.changeButtonStateOrType(2)
            buttonSignupCancelOrBuy.setButtonTitle(getString(R.string.schedule_lesson_descr_button_text_cancel_lesson))
        }
        buttonSignupCancelOrBuy.setOnClickListener {
            if (!getPresenter().getMultiAccountStatus()) {
                showAskDialog()
            } else {
                getPresenter().subscribeClicked()
            }
        }
    }

    /**
     * Shows the paid-lesson group and a buy title with the formatted price and currency symbol;
     * multi-account users get the enroll title, and their tap subscribes instead of buying.
     */
    override fun showPaymentButton(price: Float) {
        groupPaidLesson.visibility = View.VISIBLE
        buttonSignupCancelOrBuy.changeButtonStateOrType(0)
        val priceFormatted = BalanceFormatter().formatBalance(price)
        if (getPresenter().getMultiAccountStatus()) {
            buttonSignupCancelOrBuy.setButtonTitle(LessonDescriptionSettings.ENROLL_LESSON_IF_MULTIACCOUNT)
        } else {
            buttonSignupCancelOrBuy.setButtonTitle(
                getString(
                    R.string.schedule_lesson_descr_button_buy_text_with_arguments,
                    priceFormatted,
                    PaymentSettings.CURRENCY_SYMBOL
                )
            )
        }
        buttonSignupCancelOrBuy.setOnClickListener {
            if (!getPresenter().getMultiAccountStatus()) {
                getPresenter().buyClicked()
            } else {
                getPresenter().subscribeClicked()
            }
        }
    }

    override fun getCoachId(): String {
        // Returns the trainer's CRM id, or an empty string when there is no argument or no
        // trainer.
        return arguments?.getParcelable<TimeTableLessonData>(LESSON_DATA_ARG)?.trainer?.crmId ?: ""
    }

    override fun coachItemEnable(visibility: Boolean) {
        trainerView.showHideArrow(visibility)
    }

    /**
     * Unlimited lessons show no spinner. Otherwise alpha is reset to 1 because showAvailableSlots
     * fades the image to 0, and a second load would stay invisible without the reset.
     */
    override fun showAvailableSlotsLoadingAnimation() {
        lessonDescriptionAvailability.text = ""
        lessonDescriptionAvailability.visibility = View.GONE
        if (getLessonData().availability == ScheduleSettings.AVAILABILITY_UNLIMITED) {
            imageLoading.animation = null
            imageLoading.visibility = View.GONE
        } else {
            imageLoading.alpha = 1F
            imageLoading.startAnimation(animateRotate)
            imageLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Fades the spinner out over 300 ms; only when the fade ends is the spinner hidden and the
     * number shown. If the image view is gone, no count is displayed.
     */
    override fun showAvailableSlots(value: Int) {
        imageLoading?.let {
            it.animation = null
            // after the loader fades out, show the number of free slots
            val listener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    it.visibility = View.GONE
                    showAvailability(value.toString())
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
            it.animate().alpha(0F).setDuration(300).setListener(listener)
        }
    }

    fun showAvailability(text: String) {
        // Stops when the no-lesson block has already replaced the free-slot count.
        if (imageName == "ic_no_lesson") return
        lessonDescriptionAvailability?.let {
            //animation
            it.alpha = 0F
            it.visibility = View.VISIBLE
            it.text = text

            // Animate the content view to 100% opacity, and clear any animation
            // listener set on the view.
            it.animate()
                .alpha(1F)
                .setDuration(500)
                .setListener(null)
        }
    }

    override fun makeAppointmentButtonNoEntry() {
        // Disables the button and switches the free-space area to the NO_ENTRY block, which also
        // sets that text as the button title.
        showAppointmentButtonDisabled()
        changeUserBlock(LessonDescriptionSettings.NO_ENTRY)
    }

    override fun hideAppointmentButton() {
        buttonSignupCancelOrBuy.visibility = View.GONE
    }

    /**
     * Leaves the error text as the title, so the next tap goes through subscribe to errorClicked
     * because the text matches neither enroll title.
     */
    override fun showErrorOnButton(title: String) {
        buttonSignupCancelOrBuy.setButtonTitle(title)
        buttonSignupCancelOrBuy.changeButtonStateOrType(0)
    }

    override fun showShareDialog(descriptionInvite: String) {
        // Records the share event before opening the system chooser with the invite as plain text.
        YandexMetrica.reportEvent(MetricaEvent.SHARE_IN_SOCIALS)
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, descriptionInvite)
        sendIntent.type = "text/plain"
        startActivity(
            Intent.createChooser(
                sendIntent,
                null
            )
        )
    }

    override fun hideRefreshProgressBar() {
        swipeRefresh.isRefreshing = false
    }

    override fun isLessonFinished(): Boolean {
        return isLessonFinished(getLessonData())
    }

    override fun enableSubscribeButton(enable: Boolean) {
        buttonSignupCancelOrBuy.isEnabled = enable
    }

    /**
     * Shows the no-lesson icon and message and records imageName so later slot counts are
     * suppressed. Only NO_SLOTS_AVAILABLE also shows the join-list button. Unlike
     * changeAvailableSlotsText, this also puts the text on the main button.
     */
    private fun changeUserBlock(title: String) {
        freeSpaceGroup.visibility = View.VISIBLE
        imageView6.tag = "ic_no_lesson"
        imageView6.setImageResource(R.drawable.ic_no_lesson)
        imageName = imageView6.tag.toString()
        lessonDescriptionFreeSpace.text = title
        if (title == LessonDescriptionSettings.NO_SLOTS_AVAILABLE)
            buttonEnrollToList.visibility = View.VISIBLE
        buttonSignupCancelOrBuy.setButtonTitle(title)
    }

    private fun showLessonDescription(data: TimeTableLessonData) {
        lessonName.text = data.name.trim()
        // The trainer row stays hidden unless the lesson has a trainer; the avatar and subtitle
        // are still set, falling back to empty strings.
        trainerView.visibility = View.GONE
        lessonLocation.text = data.place
        data.trainer?.let {
            trainerView.setTitle(it.getFirstAndSecondName())
            trainerView.visibility = View.VISIBLE
            trainerView.showHideArrow(false)
        }
        trainerView.setAvatar(data.trainer?.imageUrl ?: "")
        trainerView.setSubtitle(data.trainer?.position?.trim() ?: "")

        trainerView.setOnClickListener { getPresenter().coachItemClicked() }

        // Only limited lessons show the free-slot row, filled from the local count until the
        // presenter updates it.
        if (data.availability != ScheduleSettings.AVAILABILITY_UNLIMITED) {
            freeSpaceGroup.visibility = View.VISIBLE
            lessonDescriptionAvailability.text = data.availability.toString()
        } else {
            freeSpaceGroup.visibility = View.GONE
        }
        if (data.appointment) showRecordInfo()
        if (data.pay) groupPaidLesson.visibility = View.VISIBLE

        // Builds a line such as "Mon | 10:00 - 11:00 | 60" followed by the minutes text. When the
        // start time is empty, " | " and " - " are left out, and the end time follows the date
        // directly.
        val dateBuilder = StringBuilder()
        // дата или день недели
        dateBuilder.append(data.dateFormatted)

        if (!data.startTime.isNullOrEmpty()) {
            dateBuilder.append(" | ")
            // начало занятия
            dateBuilder.append(data.startTime)
            dateBuilder.append(" - ")
        }
        if (!data.endTime.isNullOrEmpty()) {
            // конец занятия
            dateBuilder.append(data.endTime)
        }

        tryFillLessonDuration(data, dateBuilder)
        lessonDescriptionTime.text = dateBuilder

        try {
            // A null or unparseable colour string throws, and the strip then falls back to
            // colorPrimary.
            lessonDescriptionColor.setBackgroundColor(Color.parseColor(data.color))
        } catch (e: Exception) {
            lessonDescriptionColor.setBackgroundColor(
                resources.getColor(
                    R.color.colorPrimary
                )
            )
        }

        lessonDescriptionDescription.movementMethod =
            LinkMovementMethod.getInstance()
        // An empty description hides the about header. Otherwise the helper turns web addresses
        // and phone numbers into links, and LinkMovementMethod makes those links tappable.
        if (data.description.isNullOrEmpty()) {
            textAbout.visibility = View.GONE
        } else {
            lessonDescriptionDescription.text =
                setWebAndPhoneNumberLinks(
                    data.description,
                    this
                )
        }
    }

    private fun tryFillLessonDuration(data: TimeTableLessonData, resultDate: StringBuilder) {
        // The duration is appended only when the helper returns a value, so a missing or
        // unparseable time leaves the line without it.
        val duration = getDiffMinutesBetweenTwoDates(
            data.dateFormatted,
            data.startTime,
            data.endTime
        )
        duration?.let {
            resultDate.append(" | ")
            resultDate.append(it.toString())
            resultDate.append(getString(R.string.text_minutes))
        }
    }

    override fun getUserToken(): String {
        return CookieManager(requireContext()).loadToken()
    }

    /**
     * Shows the client count, the vacant count and avatars, with an empty string for clients
     * without an image. It then enables clicks and removes the skeleton.
     */
    override fun updateRecordedClientsView(list: List<ClientDto>, availableSlots: Int) {
        val view = requireView().findViewById<RecordedClientsView>(R.id.recordedClientsView)
        view.setRecordedClients(list.size.toString())
        view.setVacantCount(availableSlots.toString())
        val avatars = list.map { it.image ?: "" }
        view.setAvatars(avatars)
        view.isClickable = true
        hideSkeleton()
        recordedClientsView.setProgress()
    }
    override fun getButtonStatus(): String {
        // Reads the title from the button's inner text view, so the presenter can tell which state
        // the button is in by its text.
        return buttonSignupCancelOrBuy.findViewById<TextView>(R.id.iconButtonText).text.toString()
    }

    /**
     * Same no-lesson block as changeUserBlock, except the main button title is left unchanged.
     */
    override fun changeAvailableSlotsText(text: String) {
        freeSpaceGroup.visibility = View.VISIBLE
        imageView6.tag = "ic_no_lesson"
        imageView6.setImageResource(R.drawable.ic_no_lesson)
        imageName = imageView6.tag.toString()
        lessonDescriptionFreeSpace.text = text
        if (text == LessonDescriptionSettings.NO_SLOTS_AVAILABLE)
            buttonEnrollToList.visibility = View.VISIBLE
    }

    override fun showRecordedClientsViewNoEntry(noEntry: Boolean) {
        // The skeleton is removed first so the no-entry state is not drawn underneath it.
        hideSkeleton()
        recordedClientsView.showNoEntryState(noEntry)
    }

    override fun hideSkeleton() {
        recordedViewSkeleton?.hide()
    }
}
