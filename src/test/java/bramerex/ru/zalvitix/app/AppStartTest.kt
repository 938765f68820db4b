/*
 * Launches the app and checks that the first screen is NewMoreScreen and that its club block comes
 * to show the selected club's name.
 */
package bramerex.ru.zalvitix.app

import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.screens.new_more.NewMoreScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherShowsTheMainScreenWithItsBlocks() {
        val activity = AppRun.launch()
        val screen = AppRun.shownFragment(activity)
        assertTrue(screen is NewMoreScreen)
        // The club block shows the selected club (the settings file's default, id 1).
        assertTrue(AppRun.settle { "ZalviTix Центр" in AppRun.texts(screen!!.requireView()) })
    }
}
