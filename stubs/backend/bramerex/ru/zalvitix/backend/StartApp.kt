package bramerex.ru.zalvitix.backend

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): starts the app with the backend stand-in and prints the screen
 * shown. -Dstart.signin=true signs the sample client in first; -Dstart.screen=Schedule opens the
 * navigator's navigateToSchedule() (any navigateToX without arguments). Asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        if (System.getProperty("start.signin") == "true") AppRun.signIn()
        val activity = AppRun.launch()
        System.getProperty("start.screen")?.let {
            activity.navigator.javaClass.getMethod("navigateTo$it").invoke(activity.navigator)
        }
        AppRun.settle(3000)
        println("Screen: " + AppRun.shownFragment(activity)?.javaClass?.name)
        AppRun.texts(activity.window.decorView).forEach { println("  $it") }
    }
}
