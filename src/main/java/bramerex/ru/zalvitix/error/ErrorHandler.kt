/*
 * Sends each error both to logcat under the ErrorHandler tag and to Sentry, as an exception or as
 * a message.
 */
package bramerex.ru.zalvitix.error

import android.util.Log
import io.sentry.Sentry

/**
 * Logs an error and reports it to Sentry.
 */
class ErrorHandler {

    fun handle(error: Throwable) {
        Log.e(TAG, error.message, error)
        Sentry.captureException(error)
    }

    fun handle(message: String?) {
        Log.e(TAG, message ?: "")
        Sentry.captureMessage(message ?: "")
    }

    companion object {
        private const val TAG = "ErrorHandler"
    }
}
