/*
 * Sends the user to the main screen through the FragmentNavigator given to the constructor.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.router

import bramerex.ru.zalvitix.app.FragmentNavigator

class AccountSettingsRouterImpl(
        private val fragmentNavigator: FragmentNavigator
) : AccountSettingsRouter {

    override fun openMoreFragment() {
        fragmentNavigator.navigateToMainScreen()
    }
}
