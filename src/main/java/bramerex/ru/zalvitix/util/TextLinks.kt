package bramerex.ru.zalvitix.util

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment

/**
 * [text] with its web addresses and phone numbers made clickable: an address opens in the browser,
 * a number in the dialler, both started from [fragment]. The text view needs LinkMovementMethod.
 */
fun setWebAndPhoneNumberLinks(text: String, fragment: Fragment): CharSequence {
    val spannable = SpannableString(text)
    val taken = mutableListOf<IntRange>()
    fun link(start: Int, end: Int, intent: () -> Intent) {
        // A match overlapping an earlier link is skipped. Web addresses are matched first, so they
        // win over numbers inside them.
        if (taken.any { start < it.last && end > it.first }) return
        taken.add(start..end)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                fragment.startActivity(intent())
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    val web = Patterns.WEB_URL.matcher(text)
    while (web.find()) {
        val url = web.group()
        val address = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
        link(web.start(), web.end()) { Intent(Intent.ACTION_VIEW, Uri.parse(address)) }
    }
    val phone = Patterns.PHONE.matcher(text)
    while (phone.find()) {
        val number = phone.group()
        // Matches with fewer than five digits, like parts of prices or dates, are not linked.
        if (number.count { it.isDigit() } < 5) continue
        link(phone.start(), phone.end()) { Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")) }
    }
    return spannable
}
