package bramerex.ru.zalvitix.util

import android.os.Handler
import android.os.Looper
import android.view.View
import com.ethanhua.skeleton.SkeletonScreen

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the skeleton after [delayMillis] on the main thread. */
fun SkeletonScreen.hideWithDelay(delayMillis: Long) {
    // Posting to the main looper lets this be called from any thread while hide() still runs on
    // the UI thread.
    Handler(Looper.getMainLooper()).postDelayed({ hide() }, delayMillis)
}
