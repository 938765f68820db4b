/*
 * Shows the free start times of a day as tappable chips and passes the tapped time to the
 * presenter. initialize builds a presenter over the item's storage, attaches this view and hooks
 * storage.onDateChosen, so each date choice asks the presenter for free times. The presenter
 * answers through showFreeTimes, showServiceNeeded or applied. The block reports itself loaded
 * inside initialize, before any date is chosen. The presenter is detached when the view leaves the
 * window.
 */
package bramerex.ru.zalvitix.blocks.busy_times_picker

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.busy_times_picker.BusyTimesPickerItem
import com.zalvitix.kmm.blocks.busy_times_picker.BusyTimesPickerPresenter
import com.zalvitix.kmm.blocks.busy_times_picker.BusyTimesPickerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock

/** The free start times of the chosen day, four a row; tapping one sends the application. */
class BusyTimesPickerBlock(context: Context) : BaseBlock(context), BusyTimesPickerView {

    private lateinit var presenter: BusyTimesPickerPresenter
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
    /**
     * One hint view serves as both the choose-a-date prompt and the no-free-time message; it can
     * be re-added only because showFreeTimes clears rows first.
     */
    private val hint = TextView(context).apply { setTextAppearance(R.style.KmmItemRow) }

    override fun initialize(item: BaseItem) {
        val storage = (item as BusyTimesPickerItem).storage
        presenter = BusyTimesPickerPresenter(storage)
        presenter.attachView(this)
        // Hooked after attachView, so a date chosen later reaches a presenter that already has its
        // view.
        storage.onDateChosen = { presenter.getFreeTimes() }
        hint.text = context.getString(R.string.apply_lesson_select_date)
        rows.addView(hint)
        setFinishedLoading(true)
    }

    override fun showFreeTimes(times: List<String>) {
        // Removes the previous day's chips and the hint; the hint must have no parent before it
        // can be added again.
        rows.removeAllViews()
        if (times.isEmpty()) {
            hint.text = context.getString(R.string.apply_lesson_no_free_time)
            rows.addView(hint)
        }
        // Splits the times into rows of four: ten times give rows of 4, 4 and 2. An empty list
        // gives no rows, which leaves only the hint.
        times.chunked(4).forEach { chunk ->
            rows.addView(LinearLayout(context).apply {
                chunk.forEach { time ->
                    addView(TextView(context).apply {
                        setTextAppearance(R.style.KmmChip)
                        text = time
                        // Each chip captures its own time string and hands it to the presenter
                        // when tapped.
                        setOnClickListener { presenter.timePicked(time) }
                    })
                }
            })
        }
    }

    override fun showServiceNeeded() {
        Toast.makeText(context, R.string.apply_lesson_select_service, Toast.LENGTH_SHORT).show()
    }

    override fun applied() {
        Toast.makeText(context, R.string.apply_lesson_sent, Toast.LENGTH_SHORT).show()
        // After the application is sent, the current screen is removed from the back stack.
        fragmentNavigatorInstance.removeLastFragmentFromBackstack()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }
}
