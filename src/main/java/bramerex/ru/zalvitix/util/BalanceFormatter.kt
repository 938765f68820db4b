/*
 * Formats amounts with two fixed decimals unless the value is whole.
 */
package bramerex.ru.zalvitix.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Money amounts with spaces between thousands: 1500 gives "1 500", 99.5 gives "99.50".
 */
class BalanceFormatter {
    fun formatBalance(balance: Float): String {
        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = ' '
            decimalSeparator = '.'
        }
        // % 1f is zero only for whole values: 1500.0 takes "#,##0", while 1500.25 takes the
        // two-decimal pattern and gives "1 500.25".
        val pattern = if (balance % 1f == 0f) "#,##0" else "#,##0.00"
        return DecimalFormat(pattern, symbols).format(balance.toDouble())
    }
}
