package bramerex.ru.zalvitix.util

import androidx.annotation.ArrayRes
import bramerex.ru.zalvitix.app.ZalviTixApp

/**
 * Russian plural forms: the string array holds the forms for 1, 2-4 and 5+ ("%d день", "%d дня",
 * "%d дней"); the one for [quantity] is formatted with [args].
 */
class FKQuantity {
    fun getQuantityString(@ArrayRes forms: Int, quantity: Int, vararg args: Any): String {
        val variants = ZalviTixApp.appContext.resources.getStringArray(forms)
        // The sign is dropped and only the last two digits matter, so -21 and 121 take the form
        // for 1.
        val n = Math.abs(quantity) % 100
        val index = when {
            // 11 to 14 take the 5+ form whatever their last digit, so 112 gives "дней".
            n in 11..14 -> 2
            n % 10 == 1 -> 0
            n % 10 in 2..4 -> 1
            else -> 2
        }
        return String.format(variants[index], *args)
    }
}
