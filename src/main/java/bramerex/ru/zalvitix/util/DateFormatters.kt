package bramerex.ru.zalvitix.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import com.github.bassaer.chatmessageview.util.ITimeFormatter

private val russian = Locale("ru")

/** Dates as the backend exchanges them: "2024-03-15T10:00:00". */
object DateFormatterJson {
    // The pattern has no zone or offset, so the device's default time zone is used in both
    // directions.
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    // A new SimpleDateFormat is made per call, since that class is not thread-safe.
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat(PATTERN, Locale.US).format(date)

    /** Null when [text] is not in the backend format. */
    @JvmStatic
    fun parse(text: String): Date? =
        try {
            // parse reads from the start and ignores text after the seconds.
            SimpleDateFormat(PATTERN, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
}

/** Short date, e.g. "15.03.2024". */
object DateSmallFormatter {
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("dd.MM.yyyy", russian).format(date)
}

/** Day and month name, e.g. "15 марта". */
object SimpleDayAndMonthDateTimeFormatter {
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("d MMMM", russian).format(date)
}

/** Date cell of the chat: the day of the messages below it, e.g. "15 марта 2024". */
object ChatDateFormatter : ITimeFormatter {
    override fun getFormattedTimeText(createdAt: Calendar): String =
        SimpleDateFormat("d MMMM yyyy", russian).format(createdAt.time)
}

/** Formats a message time "HH:mm" in the time zone of its [IChatTimeFormatter]. */
interface IChatTimeFormatter {
    fun format(calendar: Calendar): String

    /** For messages from the chat history, whose times are in GMT. */
    class GmtTimeFormatter : IChatTimeFormatter {
        /**
         * This shows the instant's wall time in GMT whatever the device zone is.
         */
        override fun format(calendar: Calendar): String = hoursAndMinutes(calendar, TimeZone.getTimeZone("GMT"))
    }

    /** For messages just sent from this device. */
    class LocaleTimeFormatter : IChatTimeFormatter {
        override fun format(calendar: Calendar): String = hoursAndMinutes(calendar, TimeZone.getDefault())
    }
}

private fun hoursAndMinutes(calendar: Calendar, zone: TimeZone): String =
    SimpleDateFormat("HH:mm", russian).apply { timeZone = zone }.format(calendar.time)

/** Send time of a chat message, written by [formatter]. */
class ChatTimeFormatter(private val formatter: IChatTimeFormatter) : ITimeFormatter {
    override fun getFormattedTimeText(createdAt: Calendar): String = formatter.format(createdAt)
}

/** Whole days between this date and [other] (now by default), whichever comes first. */
fun Date.getDiffDaysBetweenTwoDates(other: Date = Date()): Long =
    TimeUnit.MILLISECONDS.toDays(Math.abs(other.time - time))

/**
 * Length in minutes of a lesson on [date] from [startTime] to [endTime] ("HH:mm"); an end before
 * the start means the lesson runs past midnight. Null when a value is missing or not a time.
 */
fun getDiffMinutesBetweenTwoDates(date: String?, startTime: String?, endTime: String?): Long? {
    // date is only checked for presence; its value never enters the result.
    if (date.isNullOrEmpty()) return null
    val start = minutesOfDay(startTime) ?: return null
    val end = minutesOfDay(endTime) ?: return null
    val diff = end - start
    // Past midnight, 22:30 to 01:00 gives 60 - 1350 = -1290, plus 1440 = 150 minutes. Equal times
    // give 0.
    return if (diff < 0) diff + 24 * 60L else diff
}

private fun minutesOfDay(time: String?): Long? {
    val parts = time?.split(":") ?: return null
    // Anything after a second colon is ignored, so "10:15:30" gives 615.
    if (parts.size < 2) return null
    val hours = parts[0].trim().toLongOrNull() ?: return null
    val minutes = parts[1].trim().toLongOrNull() ?: return null
    return hours * 60 + minutes
}
