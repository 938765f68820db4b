/*
 * Builds a scrollable row of DAYS day chips starting today and writes the tapped day to the item's
 * storage as yyyy-MM-dd. Tapping a chip selects it and clears all the others.
 */
package bramerex.ru.zalvitix.blocks.select_date

import android.content.Context
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.select_date.SelectDateItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The next DAYS days, today first; the day tapped becomes the lesson's date. */
class SelectDateBlock(context: Context) : BaseBlock(context) {

    override fun initialize(item: BaseItem) {
        val storage = (item as SelectDateItem).storage
        val row = LinearLayout(context)
        val calendar = Calendar.getInstance()
        repeat(DAYS) {
            // The stored date uses Locale.US, so its digits don't depend on the device locale; the
            // label below uses Russian day and month names.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
            row.addView(TextView(context).apply {
                setTextAppearance(R.style.KmmChip)
                text = SimpleDateFormat("EE\nd MMM", Locale("ru")).format(calendar.time)
                setOnClickListener {
                    // Clears every chip before selecting this one, so only one chip is selected at
                    // a time.
                    for (i in 0 until row.childCount) row.getChildAt(i).isSelected = false
                    isSelected = true
                    storage.date = date
                }
            })
            // Adds one calendar day and rolls over month ends: after 31 January the next chip is 1
            // February.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        addView(HorizontalScrollView(context).apply { addView(row) })
        setFinishedLoading(true)
    }

    companion object {
        const val DAYS = 14
    }
}
