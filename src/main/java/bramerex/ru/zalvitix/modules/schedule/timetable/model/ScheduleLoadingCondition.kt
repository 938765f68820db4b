package bramerex.ru.zalvitix.modules.schedule.timetable.model

import android.content.Context
import android.net.ConnectivityManager

/** What the timetable of club [clubId] needs to load: the club and a network connection. */
class ScheduleLoadingCondition(private val context: Context, val clubId: Int) {

    /**
     * activeNetworkInfo is deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        // With no ConnectivityManager the network is assumed available. With no active network the
        // device counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        return manager.activeNetworkInfo?.isConnected ?: false
    }
}
