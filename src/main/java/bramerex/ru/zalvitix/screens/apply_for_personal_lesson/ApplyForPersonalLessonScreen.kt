/*
 * Builds the lesson application screen from its arguments. newInstance stores the trainer id and
 * the two tokens in a Bundle. initViews reads them back into one
 * ApplyForPersonalLessonScreenStorage, and all three selection blocks receive that same storage
 * instance. Each step is laid out as a header followed by its block, with a spacer between steps.
 */
package bramerex.ru.zalvitix.screens.apply_for_personal_lesson

import android.os.Bundle
import android.view.View
import com.zalvitix.kmm.blocks.busy_times_picker.BusyTimesPickerItem
import com.zalvitix.kmm.blocks.select_date.SelectDateItem
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.SelectTrainerServiceForAppointmentItem
import com.zalvitix.kmm.design_system.items.HeaderItem
import com.zalvitix.kmm.design_system.items.SpaceItem
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.screens.any_screen.AnyScreen
import bramerex.ru.zalvitix.util.UIUtils

/**
 * Application for a personal lesson with a trainer: the service it is taken from, the day, then a
 * free time, which sends the application. userToken/buyerToken name the family member the lesson
 * is for and the payer ("" = the signed-in client).
 */
class ApplyForPersonalLessonScreen : AnyScreen<Any>() {

    override fun initViews(view: View) {
        // Keeps AnyScreen's own view setup ahead of the title and blocks this screen adds.
        super.initViews(view)
        setToolbarTitle(getString(R.string.apply_lesson_title))
        // requireArguments throws when the screen was made without arguments; a missing key
        // becomes "" through orEmpty.
        val args = requireArguments()
        val storage = ApplyForPersonalLessonScreenStorage(
            args.getString(TRAINER_ID).orEmpty(), args.getString(USER_TOKEN).orEmpty(), args.getString(BUYER_TOKEN).orEmpty()
        )
        // One gap value reused for both spacers.
        val space = UIUtils.convertPxToDp(16)
        // The list order is the order on screen: service, then date, then time.
        setupScreen(
            listOf(
                HeaderItem(getString(R.string.apply_lesson_service)),
                SelectTrainerServiceForAppointmentItem(storage),
                SpaceItem(space),
                HeaderItem(getString(R.string.apply_lesson_date)),
                SelectDateItem(storage),
                SpaceItem(space),
                HeaderItem(getString(R.string.apply_lesson_time)),
                BusyTimesPickerItem(storage)
            )
        )
    }

    companion object {
        private const val TRAINER_ID = "TRAINER_ID"
        private const val USER_TOKEN = "USER_TOKEN"
        private const val BUYER_TOKEN = "BUYER_TOKEN"

        /**
         * The tokens default to "", which initViews reads back unchanged.
         */
        fun newInstance(trainerId: String, userToken: String = "", buyerToken: String = "") =
            ApplyForPersonalLessonScreen().apply {
                arguments = Bundle().apply {
                    putString(TRAINER_ID, trainerId)
                    putString(USER_TOKEN, userToken)
                    putString(BUYER_TOKEN, buyerToken)
                }
            }
    }
}
