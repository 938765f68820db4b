/*
 * Contacts screen: a view pager with one page per club, each wired to handlers that dial, share,
 * open links or switch the selected club. ContactsAssembler builds the presenter. requestData asks
 * the presenter for data, and the answer arrives through showClubs. The first answer creates the
 * adapter and moves to the selected club, and later answers rebuild the pages. The clubs field is
 * shared state: showClubs replaces it, and the adapter reads it for the page count, the pages and
 * their handlers.
 */
package bramerex.ru.zalvitix.modules.contacts.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import kotlinx.android.synthetic.main.contacts_fragment.*
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.contacts.ContactsAssembler
import bramerex.ru.zalvitix.modules.contacts.presenter.ContactsPresenterImpl
import bramerex.ru.zalvitix.modules.selectclub.presenter.ClubData

/**
 * One ClubContactsFragment page per club.
 */
class ContactsFragment : BaseFragment<ContactsPresenterImpl>() {

    /**
     * Always replaced as a whole by showClubs before the adapter is created or notified, so the
     * adapter never reads a half-updated list.
     */
    private var clubs = listOf<ClubData>()

    override fun getLayoutResource(): Int = R.layout.contacts_fragment

    override fun initPresenter() {
        ContactsAssembler().assemble(this)
    }

    override fun requestData() {
        presenter.requestData()
    }

    override fun initViews(view: View) {
        super.initViews(view)
        setToolbarTitle(getString(R.string.misc_contacts_title))
    }

    fun showClubs(clubs: List<ClubData>) {
        // Checked before anything changes, because only the first delivery should create the
        // adapter and jump to the selected club; later deliveries only refresh the pages.
        val first = contactsViewPager.adapter == null
        this.clubs = clubs
        if (first) {
            contactsViewPager.adapter = PagesAdapter()
            // indexOfFirst gives -1 when no club is marked, and coerceAtLeast turns that into the
            // first page.
            contactsViewPager.currentItem = clubs.indexOfFirst { it.isSelectedClub }.coerceAtLeast(0)
        } else {
            contactsViewPager.adapter?.notifyDataSetChanged()
        }
    }

    /** A bare domain or name gets the site's address in front of it. */
    private fun openLink(value: String, site: String = "") {
        // An empty value means the button does nothing.
        if (value.isEmpty()) return
        val link = when {
            value.startsWith("http") -> value
            site.isEmpty() -> "https://$value"
            else -> "https://$site/$value"
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * Each handler captures its own club, so a page's buttons act on the club shown on that page.
     */
    private fun handlerFor(club: ClubData) = object : ClubContactsFragment.ClickHandler {
        override fun phoneClicked() {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            if (club.phone.isNotEmpty()) startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + club.phone)))
        }

        override fun webSiteClicked() = openLink(club.website)

        override fun shareClicked() {
            // Empty fields are dropped, so the shared text has one line per field that has a value
            // and no blank lines.
            val text = listOf(club.name, club.address, club.phone, club.website).filter { it.isNotEmpty() }
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.joinToString("\n"))
            // The chooser's title is the club name.
            startActivity(Intent.createChooser(intent, club.name))
        }

        override fun instagramClicked() = openLink(club.instagram, "instagram.com")
        override fun vkClicked() = openLink(club.vk, "vk.com")
        override fun fbClicked() = openLink(club.vk, "facebook.com")
        override fun telegramClicked() = openLink(club.telegram, "t.me")

        override fun clubSwitchClicked() {
            // The list with the new selection comes back through showClubs.
            presenter.clubSelected(club)
        }
    }

    /**
     * The pages live in the child fragment manager, so they follow this fragment's lifecycle. With
     * this behavior, only the current page is resumed and the others stay started.
     */
    private inner class PagesAdapter : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = clubs.size

        /**
         * Called only when the pager needs to create a new page; the club travels in the fragment
         * through newInstance.
         */
        override fun getItem(position: Int) = ClubContactsFragment.newInstance(clubs[position])

        // Pages restored by the pager get their handler here as well.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            (super.instantiateItem(container, position) as ClubContactsFragment).apply {
                // The handler is built from clubs at the time the page is instantiated, so it
                // matches the list current at that moment.
                clickHandler = handlerFor(clubs[position])
            }

        // After a club is selected every page is rebuilt with the new selection.
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
    }
}
