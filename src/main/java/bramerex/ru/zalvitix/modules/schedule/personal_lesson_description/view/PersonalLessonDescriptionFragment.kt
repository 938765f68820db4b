/*
 * Shows a personal lesson, or a pending request for one, from the data and booking flag stored in
 * the fragment arguments by newInstance. The assembler wires the presenter, and requestData hands
 * off to it. Views are filled once in initViewsKotlin. Taps on the coach row and a confirmed
 * cancel are passed to the presenter. Booking mode hides the coach row, the description and the
 * place. A toolbar icon opens the system calendar at the current time.
 */
package bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.view

import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.PersonalLessonDescriptionAssembler
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.model.PersonalLessonDescriptionData
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.presenter.PersonalLessonDescriptionPresenter
import bramerex.ru.zalvitix.util.getDiffMinutesBetweenTwoDates
import bramerex.ru.zalvitix.util.UIUtils

class PersonalLessonDescriptionFragment : BaseFragment<PersonalLessonDescriptionPresenter>(), PersonalLessonDescriptionView {
    override fun initPresenter() {
        PersonalLessonDescriptionAssembler().assemble(this)
    }

    override fun requestData() {
        getPresenter().requestData()
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        // If the arguments hold no PersonalLessonDescriptionData, no views are filled and no click
        // listeners are set.
        descriptionData?.let { lessonData ->

            if (bookingKey) {
                view.findViewById<View>(R.id.iPersonalLessonView).visibility = View.GONE
                view.findViewById<TextView>(R.id.tvDescription).visibility = View.GONE
                view.findViewById<TextView>(R.id.tvDescriptionText).visibility = View.GONE
                view.findViewById<TextView>(R.id.tvPlace).visibility = View.GONE
                view.findViewById<ImageView>(R.id.ivLocation).visibility = View.GONE
            }

            updateToolbar(lessonData.isApproved)
            view.findViewById<TextView>(R.id.tvCancelRequest).text = if (lessonData.isApproved) getString(R.string.personal_lesson_cancel_workout_text) else getString(R.string.personal_lesson_cancel_request_text)

            // An empty colour leaves the line's default background. A string that Color.parseColor
            // rejects falls back to Settings.COLOR_PRIMARY.
            if (lessonData.color.isNotEmpty()) {
                try {
                    UIUtils.setColorDrawable(Color.parseColor(lessonData.color), view.findViewById<View>(R.id.vLine).background)
                } catch (ex: Exception) {
                    UIUtils.setColorDrawable(Settings.COLOR_PRIMARY, view.findViewById<View>(R.id.vLine).background)
                }
            }
            view.findViewById<TextView>(R.id.tvTitle).text = lessonData.lessonName
            view.findViewById<TextView>(R.id.tvPlace).text = lessonData.place
            // A null diff drops the duration. If it is 60, the text ends with " | 60" plus the
            // minutes string.
            val diff = getDiffMinutesBetweenTwoDates(lessonData.date, lessonData.startTime, lessonData.endTime)
            view.findViewById<TextView>(R.id.tvTime).text = "${lessonData.date} | ${lessonData.startTime} - ${lessonData.endTime}${diff?.let {
                " | $diff${getString(R.string.text_minutes)}"
            } ?: ""}"
            // Background, text colour and label of the status badge all depend on isApproved:
            // green when approved, orange for a request.
            view.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(if (lessonData.isApproved) R.drawable.personal_lesson_approved else R.drawable.personal_lesson_request)
            view.findViewById<TextView>(R.id.tvStatus).setTextColor(if (lessonData.isApproved) resources.getColor(R.color.text_status_green) else resources.getColor(R.color.text_status_orange))
            view.findViewById<TextView>(R.id.tvStatus).text = getString(if (lessonData.isApproved) R.string.personal_lesson_approved_text else R.string.personal_lesson_request_text)
            view.findViewById<TextView>(R.id.tvDescription).text = lessonData.description
            // The description header is hidden in booking mode or when the description is blank.
            view.findViewById<TextView>(R.id.tvDescriptionText).visibility = if (bookingKey || lessonData.description.isBlank()) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.tvCoachPosition).text = lessonData.position
            view.findViewById<TextView>(R.id.tvCoachPosition).visibility = if (lessonData.position.isBlank().not()) View.VISIBLE else View.GONE
            // The avatar placeholder is shown while the coach image loads. The loaded image is
            // cropped to a circle.
            Glide.with(requireContext())
                    .load(lessonData.coachImage)
                    .apply(RequestOptions.circleCropTransform())
                    .dontAnimate()
                    .placeholder(R.drawable.avatar)
                    .into(view.findViewById<ImageView>(R.id.ivPhoto))
            view.findViewById<TextView>(R.id.tvName).text =
                    "${lessonData.coachName} ${lessonData.coachLastName}"

            // The presenter ignores this tap until the coach data has loaded.
            view.findViewById<View>(R.id.iPersonalLessonView).setOnClickListener {
                getPresenter().coachItemClicked()
            }
            // Only the positive button of the confirmation dialog starts the cancel. isApproved
            // picks which cancel call the presenter makes.
            view.findViewById<TextView>(R.id.tvCancelRequest).setOnClickListener {
                showDialog("", text = getString(R.string.scheduled_lessons_cancel_lesson),
                        positiveText = getString(R.string.button_text_yes).toUpperCase(),
                        negativeText = getString(R.string.button_text_no).toUpperCase(),
                        onDialogItemClick = { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                getPresenter().cancelClicked(lessonData.appointmentId, lessonData.isApproved)
                            }
                        })

            }
        }
    }

    /**
     * Sets the title to "workout" or "request" and adds a calendar icon. The icon builds
     * CalendarContract's content URI plus "time/<current millis>", and ACTION_VIEW on that URI
     * opens the calendar app at the current time.
     */
    private fun updateToolbar(isApproved: Boolean) {
        setToolbarTitle(if (isApproved) getString(R.string.personal_lesson_description_title_workout) else getString(R.string.personal_lesson_description_title_request))
        showToolbarBackButton(true)
        addViewToToolbar(ImageView(context).apply {
            setImageResource(R.drawable.ic_more_calendar)
            setOnClickListener {
                val builder: Uri.Builder = CalendarContract.CONTENT_URI.buildUpon()
                builder.appendPath("time")
                ContentUris.appendId(builder, System.currentTimeMillis())
                val intent = Intent(Intent.ACTION_VIEW)
                        .setData(builder.build())
                startActivity(intent)
            }
        })
    }

    override fun getLayoutResource() = R.layout.personal_lesson_description_fragment

    /**
     * Read from the arguments on every access, not cached.
     */
    override val descriptionData: PersonalLessonDescriptionData?
        get() = ((arguments?.getParcelable(PERSONAL_LESSON_DESCRIPTION_DATA_ARG)) as? PersonalLessonDescriptionData)

    /**
     * Defaults to false when there are no arguments.
     */
    override val bookingKey: Boolean
        get() = arguments?.getBoolean(BOOKING_ARG) ?: false

    /**
     * Returns "" when the lesson data is missing; the presenter's coach lookup receives that
     * value.
     */
    override fun getCoachId(): String {
        val personalLessonData = ((arguments?.getParcelable(PERSONAL_LESSON_DESCRIPTION_DATA_ARG)) as? PersonalLessonDescriptionData)
        return personalLessonData?.coachId ?: ""
    }

    companion object {
        const val PERSONAL_LESSON_DESCRIPTION_DATA_ARG = "PERSONAL_LESSON_DESCRIPTION_DATA_ARG"
        const val BOOKING_ARG = "BOOKING_ARG"
        /**
         * Both arguments must be set here, because every property above reads them back from the
         * bundle.
         */
        fun newInstance(lessonData: PersonalLessonDescriptionData, book: Boolean) =
                PersonalLessonDescriptionFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(BOOKING_ARG, book)
                        putParcelable(PERSONAL_LESSON_DESCRIPTION_DATA_ARG, lessonData)
                    }
                }

    }
}
