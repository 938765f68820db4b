package bramerex.ru.zalvitix.backend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.MainActivity
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.user.UserManager
import com.zalvitix.kmm.FkKmm
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app the way a user does and reads what it shows (used by the start command and tests). */
object AppRun {

    val app: RunApp get() = RuntimeEnvironment.getApplication() as RunApp

    val backend: ClubBackend get() = app.backend

    /** Signs the sample client in: the stand-in issues a session, the app keeps its cookie. */
    fun signIn() {
        val cookie = backend.signIn()
        CookieManager(app).saveToken(cookie)
        FkKmm.tokenCookie = cookie // the shared module's calls carry it too (the app sets it only at start)
        UserManager.getInstance()!!.initialize()
        settle()
    }

    /** Starts the launcher activity. */
    fun launch(): BottomNavigationBarActivity =
        Robolectric.buildActivity(BottomNavigationBarActivity::class.java).setup().get().also { settle() }

    /**
     * Runs the main looper while background work (network, coroutines) goes on, until [done] holds
     * or [millis] have passed (1.5 s without a condition; at least 10 s with one, for a loaded machine).
     * The looper's clock moves on by the time that really passed, so delayed posts run as on a device.
     */
    fun settle(millis: Long = -1, done: (() -> Boolean)? = null): Boolean {
        val end = System.currentTimeMillis() + if (done != null) maxOf(millis, 10000) else if (millis >= 0) millis else 1500
        var last = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (done?.invoke() == true) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    fun shownFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    /** The texts a user sees under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
