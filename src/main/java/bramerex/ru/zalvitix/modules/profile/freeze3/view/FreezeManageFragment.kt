/*
 * Lets the user pick a date range to freeze a membership and sends it to FreezeManagePresenter.
 * The membership comes from the arguments bundle. It fills in the balance, minimum length and
 * status, then sets up a MaterialCalendarView. The range listener stores the start and end dates,
 * feeds the decorators and builds the confirmation text. The single-date listener resets that text
 * and the range flag. On the freeze button, checkLastingFreeze checks the stored length against
 * minFreezeCount before the yes/no dialog calls presenter.freezeClicked. The presenter reports
 * success through freezed, which sets the status badge to frozen.
 */
package bramerex.ru.zalvitix.modules.profile.freeze3.view

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.freeze_manage_fragment.view.*
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.profile.freeze2.view.FirstDayDecorator
import bramerex.ru.zalvitix.modules.profile.freeze2.view.LastDayDecorator
import bramerex.ru.zalvitix.modules.profile.freeze2.view.MonthArrayTitleFormatter
import bramerex.ru.zalvitix.modules.profile.freeze2.view.PickDayDecorator
import bramerex.ru.zalvitix.modules.profile.freeze2.view.RangeDayDecorator
import bramerex.ru.zalvitix.modules.profile.freeze3.FreezeManageAssembler
import bramerex.ru.zalvitix.modules.profile.freeze3.presenter.FreezeManagePresenter
import bramerex.ru.zalvitix.modules.profile.membership_details.model.entity.MembershipDetail
import bramerex.ru.zalvitix.util.getDiffDaysBetweenTwoDates

class FreezeManageFragment : BaseFragment<FreezeManagePresenter>(), FreezeManagerView {
    override fun requestData() {}

    companion object {
        private const val MEMBERSHIP_DETAIL_KEY = "membership_detail_key"

        fun newInstance(membershipDetail: MembershipDetail): FreezeManageFragment {
            val args = Bundle()
            args.putParcelable(MEMBERSHIP_DETAIL_KEY, membershipDetail)
            val fragment = FreezeManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Yields an empty string when there are no arguments or no detail, and that value is still
     * passed to the presenter.
     */
    private fun getMembershipId() =
        (arguments?.getParcelable<MembershipDetail>(MEMBERSHIP_DETAIL_KEY))?.id ?: ""

    private val firstDayDecorator: FirstDayDecorator by lazy {
        FirstDayDecorator(requireContext())
    }

    private val lastDayDecorator: LastDayDecorator by lazy {
        LastDayDecorator(requireContext())
    }

    private val rangeDayDecorator: RangeDayDecorator by lazy {
        RangeDayDecorator(requireContext())
    }

    private val pickDayDecorator: PickDayDecorator by lazy {
        PickDayDecorator(requireContext())
    }

    private var membershipDetail: MembershipDetail? = null
    /**
     * This stays 0 when the bundle has no detail, so any selected range then passes the length
     * check.
     */
    private var minFreezeCount = 0

    /**
     * Holds either the "choose a date" prompt or the formatted range text. checkLastingFreeze
     * shows whichever was set last.
     */
    private var confirmText: String = ""

    /**
     * These are only set by the range listener. A later single-date tap does not clear them.
     */
    private var startDateFreeze: Date? = null
    private var endDateFreeze: Date? = null
    private var isDateRangeSelected = false

    override fun initPresenter() {
        FreezeManageAssembler().assemble(this)
    }

    override fun getLayoutResource() = R.layout.freeze_manage_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        membershipDetail = arguments?.getParcelable(MEMBERSHIP_DETAIL_KEY)
        confirmText = getString(R.string.choose_date_freezing)
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)

        setToolbarTitle(getString(R.string.profile_freeze3_title))
        showToolbarBackButton(true)

        // With no MembershipDetail in the arguments, none of the views, listeners or calendar
        // setup below are configured.
        arguments?.getParcelable<MembershipDetail>(MEMBERSHIP_DETAIL_KEY)?.let {
            // This shows the balance over the total, for example 10 of 30 shows "10/30".
            val daysLeft = "${it.freezeBalance}/${it.totalFreezeCount}"
            requireView().tvDaysLeft.text = daysLeft
            minFreezeCount = it.minFreezeCount
            requireView().tvMinFreezeCount.text =
                getString(R.string.min_date_of_freeze, minFreezeCount)
            setupStatusTextAndBackground(it.status, requireView().tvStatus)

            requireView().freezeButton.setOnClickListener {
                checkLastingFreeze()
            }

            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, 5)

            val materialCalendar = requireView().mcvCalendar

            materialCalendar.setWeekDayTextAppearance(R.style.CalendarWeekTextAppearance)
            materialCalendar.setDateTextAppearance(R.style.CalendarDayTextAppearance)
            materialCalendar.setHeaderTextAppearance(R.style.CalendarHeaderTextAppearance)
            materialCalendar.setLeftArrow(R.drawable.ic_arrow_calendar_start)
            materialCalendar.setRightArrow(R.drawable.ic_arrow_calendar_end)

            materialCalendar.addDecorators(
                firstDayDecorator,
                lastDayDecorator,
                rangeDayDecorator,
                pickDayDecorator
            )

            // Days before today cannot be selected.
            materialCalendar.state().edit().setMinimumDate(CalendarDay.today()).commit()

            // An empty list is ignored. Otherwise the first and last entries are taken as the
            // range ends.
            materialCalendar.setOnRangeSelectedListener { _: MaterialCalendarView, dates: MutableList<CalendarDay> ->
                if (dates.size > 0) {
                    val firstDay = dates[0]
                    val lastDay = dates[dates.size - 1]

                    // java.util.Calendar months are zero-based, so the CalendarDay month is
                    // reduced by one, for example 3 becomes index 2. The time of day stays at the
                    // moment getInstance was called.
                    val calendar = Calendar.getInstance()
                    calendar.set(firstDay.year, firstDay.month - 1, firstDay.day)
                    startDateFreeze = calendar.time
                    calendar.set(lastDay.year, lastDay.month - 1, lastDay.day)
                    endDateFreeze = calendar.time

                    // The decorators are given the new days, and invalidateDecorators then redraws
                    // the calendar with them.
                    firstDayDecorator.addFirst(firstDay)
                    lastDayDecorator.addLast(lastDay)
                    rangeDayDecorator.addSelectedDays(dates)

                    materialCalendar.invalidateDecorators()
                    // The day, month and year of both ends are passed unshifted, so the text shows
                    // the month as CalendarDay holds it.
                    confirmText = getString(
                        R.string.the_card_freeze_by_date,
                        firstDay.day,
                        firstDay.month,
                        firstDay.year,
                        lastDay.day,
                        lastDay.month,
                        lastDay.year
                    )
                    isDateRangeSelected = true
                }
            }
            // A single tap marks only a picked day. It drops the range flag and restores the
            // prompt text, but leaves startDateFreeze and endDateFreeze as they were.
            materialCalendar.setOnDateChangedListener { _: MaterialCalendarView, date: CalendarDay, _: Boolean ->
                pickDayDecorator.addPickDay(date)
                materialCalendar.invalidateDecorators()
                confirmText = materialCalendar.context.getString(R.string.choose_date_freezing)
                isDateRangeSelected = false
            }

            val monthName = materialCalendar.resources.getTextArray(R.array.localized_months)
            materialCalendar.setTitleFormatter(MonthArrayTitleFormatter(monthName))
        }
    }

    /**
     * There are three outcomes. With no stored range, a "not selected" dialog is shown. A range
     * shorter than minFreezeCount shows the "impossible" dialog. Otherwise the confirmation dialog
     * opens only if the last calendar action was a range, and a plain dialog with confirmText
     * opens after a single tap.
     */
    private fun checkLastingFreeze() {
        var diff: Long? = null
        if (startDateFreeze != null && endDateFreeze != null) {
            // Both the first and the last day are counted
            diff = startDateFreeze?.getDiffDaysBetweenTwoDates(endDateFreeze ?: Date())
                ?.plus(1)
        }
        if (diff != null) {
            if (diff >= minFreezeCount) {
                if (isDateRangeSelected) {
                    showConfirmDialog()
                } else {
                    showDialog("", confirmText)
                }
            } else {
                showDialog(
                    "",
                    getString(R.string.impossible_freeze_subscription, minFreezeCount)
                )
            }
        } else {
            showDialog("", getString(R.string.not_selected_freeze_date))
        }
    }

    /**
     * Only the positive button acts. Any other result closes the dialog without calling the
     * presenter.
     */
    private fun showConfirmDialog() {
        showDialog(
            getString(R.string.freeze_title),
            confirmText,
            getString(R.string.button_text_yes),
            getString(R.string.button_text_no),
            { _, result ->
                when (result) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        if (startDateFreeze != null && endDateFreeze != null) {
                            presenter.freezeClicked(
                                getMembershipId(),
                                startDateFreeze ?: return@showDialog,
                                endDateFreeze ?: return@showDialog
                            )
                        }
                    }
                }
            })
    }

    /**
     * Passing an empty status falls into the else branch, so the badge shows the frozen text and
     * background.
     */
    override fun freezed() {
        setupStatusTextAndBackground("", requireView().tvStatus)
    }

    /**
     * Matches the exact strings "Active" and "NotActive". Any other value, including null, is
     * shown as frozen.
     */
    private fun setupStatusTextAndBackground(status: String?, textView: TextView) {
        when (status) {
            "Active" -> {
                textView.text = getString(R.string.profile_membership_details_is_active)
                textView.setTextColor(Color.parseColor("#191919"))
                textView.setBackgroundResource(R.drawable.club_card_status_active_background)
            }
            "NotActive" -> {
                textView.text = getString(R.string.profile_membership_details_not_active)
                textView.setTextColor(Color.parseColor("#B3B3B3"))
                textView.setBackgroundResource(R.drawable.club_card_status_unactive_background)
            }
            else -> {
                textView.text = getString(R.string.profile_membership_details_is_froze)
                textView.setTextColor(Color.parseColor("#ffffff"))
                textView.setBackgroundResource(R.drawable.club_card_status_freesen_background)
            }
        }
    }
}
