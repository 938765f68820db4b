/*
 * Shows one club's contact card from a ClubData passed in the fragment arguments, styled by
 * app-wide settings flags, and forwards every tap to an optional ClickHandler. newInstance packs
 * the club into the arguments, and onViewCreated reads it back to fill texts, show or hide rows
 * and links, and wire listeners. onResume re-checks the switch state, and onDestroyView drops the
 * handler. The host must assign clickHandler, because taps do nothing while it is null.
 */
package bramerex.ru.zalvitix.modules.contacts.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.club_contacts_fragment2.view.*

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.modules.contacts.ContactsSettings
import bramerex.ru.zalvitix.modules.news.VKNewsSettings
import bramerex.ru.zalvitix.modules.selectclub.presenter.ClubData
import bramerex.ru.zalvitix.util.UIUtils

class ClubContactsFragment : Fragment() {

    companion object {
        private const val ARG_CLUB = "ARG_CLUB"
        /**
         * The club travels in the argument bundle rather than a field, so the fragment can read it
         * again in onViewCreated and onResume.
         */
        fun newInstance(data: ClubData) = ClubContactsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CLUB, data)
            }
        }
    }

    /**
     * Every listener calls through ?., so a tap while this is null is silently ignored.
     */
    var clickHandler: ClickHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.club_contacts_fragment2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a club argument the method returns before any styling or listener setup, leaving
        // the layout's defaults and dead buttons.
        val club = arguments?.getParcelable<ClubData>(ARG_CLUB) ?: return

        requireView().safari.setColorFilter(Settings.COLOR_PRIMARY)
        requireView().clubPhone.setColorFilter(Settings.COLOR_PRIMARY)

        requireView().backgroundCardImage.clipToOutline = true

        // A value of 0 means no font is configured, and the layout's typeface is kept.
        if (VKNewsSettings.CONTACT_CLUB_FONT != 0) {
            requireView().name.typeface = ResourcesCompat.getFont(requireContext(), VKNewsSettings.CONTACT_CLUB_FONT)
        }
        requireView().name.visibility = if (ContactsSettings.SHOULD_HIDE_TEXT_ON_IMAGE) View.GONE else View.VISIBLE
        requireView().address.visibility = if (ContactsSettings.SHOULD_HIDE_TEXT_ON_IMAGE) View.GONE else View.VISIBLE
        requireView().name.text = club.name
        requireView().address.text = club.address
        requireView().workHours.text = club.workTime

        requireView().workHoursDescription.visibility = if (Settings.HIDE_CLUB_WORK_TIME) View.GONE else View.VISIBLE
        requireView().workHours.visibility = if (Settings.HIDE_CLUB_WORK_TIME) View.GONE else View.VISIBLE

        // A selected club gets a primary-coloured, checked and disabled switch, so it cannot be
        // switched off. Any other club gets a grey, enabled and unchecked switch.
        if (club.isSelectedClub) {
            UIUtils.setColorDrawable(Settings.COLOR_PRIMARY, requireView().clubSwitch.trackDrawable)
            requireView().clubSwitch.isChecked = true
            requireView().clubSwitch.isEnabled = false
        } else {
            UIUtils.setColorDrawable(ContextCompat.getColor(requireContext(), R.color.grey), requireView().clubSwitch.trackDrawable)
            requireView().clubSwitch.isEnabled = true
            requireView().clubSwitch.isChecked = false
        }
        requireView().clubSwitch.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

        requireView().clubPhone.setOnClickListener { clickHandler?.phoneClicked() }
        requireView().safari.setOnClickListener { clickHandler?.webSiteClicked() }
        requireView().share.setOnClickListener { clickHandler?.shareClicked() }

        // Each social button is shown only when the club has a non-empty value for it.
        requireView().instagram.visibility = if (club.instagram.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().instagram.setOnClickListener { clickHandler?.instagramClicked() }

        requireView().telegram.visibility = if (club.telegram.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().telegram.setOnClickListener { clickHandler?.telegramClicked() }

        requireView().vk.visibility = if (club.vk.isNotEmpty()) View.VISIBLE else View.GONE
        // When USE_FACEBOOK_INSTEAD_OF_VK is set, this button acts as the Facebook link: its icon
        // is swapped below and taps go to fbClicked. Its visibility still depends on club.vk.
        requireView().vk.setOnClickListener {
            if (VKNewsSettings.USE_FACEBOOK_INSTEAD_OF_VK) {
                clickHandler?.fbClicked()
            } else {
                clickHandler?.vkClicked()
            }
        }

        if (VKNewsSettings.USE_FACEBOOK_INSTEAD_OF_VK) {
            requireView().vk.setImageResource(R.drawable.fb)
        }

        // A value of 0 means no image is set, and the layout's background image stays.
        if (club.contactsLineImage != 0) {
            requireView().backgroundImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), club.contactsLineImage))
        }

        // Only a user press that turns the switch on counts as selecting the club
        requireView().clubSwitch.setOnCheckedChangeListener { buttonView, isChecked -> (if(buttonView.isPressed && isChecked) {clickHandler?.clubSwitchClicked()} else { } )}

        if (Settings.HIDE_SELECT_CLUB) {
            requireView().selectClubLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        val club = arguments?.getParcelable<ClubData>(ARG_CLUB)
        // The switch stays on only if the club is selected and the switch is already checked. For
        // an unselected club that the user switched on, it goes back to off on resume. This
        // assignment can only turn the switch off or leave it unchanged, so the listener never
        // reports a selection from it.
        requireView().clubSwitch.isChecked = club?.isSelectedClub == true && requireView().clubSwitch.isChecked
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After the view is destroyed, taps on a recreated view are ignored until the host assigns
        // a handler again.
        clickHandler = null
    }

    /**
     * The host implements one callback per button. clubSwitchClicked fires only when the user
     * presses the switch to on.
     */
    interface ClickHandler {
        fun phoneClicked()
        fun webSiteClicked()
        fun shareClicked()
        fun instagramClicked()
        fun vkClicked()
        fun fbClicked()
        fun telegramClicked()
        fun clubSwitchClicked()
    }
}
