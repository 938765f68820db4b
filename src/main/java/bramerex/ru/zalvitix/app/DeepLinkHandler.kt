package bramerex.ru.zalvitix.app

import android.net.Uri
import bramerex.ru.zalvitix.modules.team.coach.view.CoachFragment

/**
 * Opens the screen a deep link names: the link's host (or, for http links, its first path segment)
 * is the screen, e.g. "zalvitix://schedule"; "zalvitix://page/3" opens menu page 3;
 * "zalvitix://rate_trainer/c1" opens coach c1's page ready to rate. Unknown links are ignored.
 */
class DeepLinkHandler(private val navigator: FragmentNavigator) {

    fun checkUri(uri: Uri) {
        val segments = uri.pathSegments
        val parts = if (uri.scheme == "http" || uri.scheme == "https") segments else listOfNotNull(uri.host) + segments
        // A link with no screen name, or a page number that isn't an integer, opens nothing.
        when (parts.firstOrNull()) {
            "page" -> parts.getOrNull(1)?.toIntOrNull()?.let { navigator.navigate(it) }
            "rate_trainer" -> parts.getOrNull(1)?.let { navigator.changeFragment(CoachFragment.newInstance(it, true)) }
            "schedule" -> navigator.navigateToSchedule()
            "news" -> navigator.navigateToNews()
            "contacts" -> navigator.navigateToContacts()
            "promotions" -> navigator.navigateToPromotions()
            "messages" -> navigator.navigateToMessages()
            "chat" -> navigator.openChatRooms()
            "team" -> navigator.navigateToTeam()
            "shop" -> navigator.navigateToGoodsCategories("")
            "scheduled_lessons" -> navigator.navigateToScheduledLessons()
            "club_cards" -> navigator.navigateToClubCards()
            "qr_code" -> navigator.navigateToQRCode()
        }
    }
}
