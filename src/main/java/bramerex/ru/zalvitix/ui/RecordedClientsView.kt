/*
 * Vertical block inflated from a layout whose parts are found by id on each access. The count and
 * vacancy setters keep both the shown text and a parsed number. setProgress later uses those
 * numbers, so it must be called after them to show current values. showNoEntryState hides every
 * sign-up part and makes the block unclickable.
 */
package bramerex.ru.zalvitix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import bramerex.ru.zalvitix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Who is signed up for a group lesson: a few avatars, the number signed up, the free places and a
 * bar filled by the share of taken places.
 */
class RecordedClientsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Parsed sign-up and free-place counts; each is 0 when its text is not a whole number.
     */
    private var recorded = 0
    private var vacant = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.recorded_clients_view, this, true)
        orientation = VERTICAL
    }

    private val avatars: LinearLayout get() = findViewById(R.id.recordedAvatars)!!
    private val progressBar: ProgressBar get() = findViewById(R.id.recordedProgress)!!

    fun setRecordedText(text: String) {
        findViewById<TextView>(R.id.recordedTitle)!!.text = text
    }

    fun setRecordedClients(count: String) {
        // Text like "12" gives 12, while "abc" gives 0; the label still shows the text as given.
        recorded = count.toIntOrNull() ?: 0
        findViewById<TextView>(R.id.recordedCount)!!.text = count
    }

    fun setVacantCount(count: String) {
        vacant = count.toIntOrNull() ?: 0
        findViewById<TextView>(R.id.recordedVacant)!!.text =
            context.getString(R.string.recorded_clients_vacant, count)
    }

    /** Shows up to [MAX_AVATARS] photos; an empty address shows the placeholder. */
    fun setAvatars(urls: List<String>) {
        // Clears earlier avatars so repeated calls replace rather than add.
        avatars.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.recorded_clients_avatar)
        // Any URLs past MAX_AVATARS are ignored.
        urls.take(MAX_AVATARS).forEach { url ->
            val image = ImageView(context)
            avatars.addView(image, LayoutParams(size, size))
            Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.coreui_avatar)
                .into(image)
        }
    }

    /** Fills the bar with the signed-up share of all places. */
    fun setProgress() {
        // The floor of 1 keeps max positive when both counts are 0; e.g. 3 signed up and 7 free
        // gives 3 of 10, a 30% fill.
        progressBar.max = maxOf(recorded + vacant, 1)
        progressBar.progress = recorded
    }

    fun resetProgress() {
        progressBar.progress = 0
    }

    fun showAvatars(show: Boolean) {
        avatars.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showArrow(show: Boolean) {
        findViewById<View>(R.id.recordedArrow)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showProgressbar(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** With [noEntry] the lesson takes no sign-ups: only that notice is shown. */
    fun showNoEntryState(noEntry: Boolean) {
        showAvatars(!noEntry)
        showArrow(!noEntry)
        showProgressbar(!noEntry)
        findViewById<View>(R.id.recordedCount)!!.visibility = if (noEntry) View.GONE else View.VISIBLE
        findViewById<View>(R.id.recordedVacant)!!.visibility = if (noEntry) View.GONE else View.VISIBLE
        // The title is replaced only when entering this state; leaving it keeps that text until
        // setRecordedText is called again.
        if (noEntry) setRecordedText(context.getString(R.string.recorded_clients_no_entry))
        isClickable = !noEntry
    }

    companion object {
        private const val MAX_AVATARS = 5
    }
}
