package bramerex.ru.zalvitix.backend

import bramerex.ru.zalvitix.app.ZalviTixApp

/**
 * The app as a run or a test starts it under Robolectric (robolectric.properties names it):
 * ZalviTixApp with a fresh backend stand-in, seeded from the sample data, started before the app
 * reads its settings, so that the app's backend setting points at it.
 */
class RunApp : ZalviTixApp() {

    lateinit var backend: ClubBackend

    override fun onCreate() {
        backend = ClubBackend.startSample()
        super.onCreate()
    }

    override fun onTerminate() {
        backend.shutdown()
        super.onTerminate()
    }
}
