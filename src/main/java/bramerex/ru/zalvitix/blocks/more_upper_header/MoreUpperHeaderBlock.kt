/*
 * Builds the top header of a screen: avatar, name or greeting, and buttons for account, settings
 * and notifications. What it shows depends on whether User.instance reports an authenticated user.
 * initialize creates a presenter through the assembler, attaches this block as its view, marks
 * loading finished and then fills the header. updateNotificationsBadge is the view callback that
 * writes a count into the notifications button. The presenter is released again when the block
 * leaves the window.
 */
package bramerex.ru.zalvitix.blocks.more_upper_header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.more_upper_header.assembler.MoreUpperHeaderAssembler
import com.zalvitix.kmm.blocks.more_upper_header.presentation.MoreUpperHeaderPresenter
import com.zalvitix.kmm.blocks.more_upper_header.presentation.MoreUpperHeaderView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.databinding.MoreUpperHeaderViewBinding
import bramerex.ru.zalvitix.fcm.FcmTokenManager
import bramerex.ru.zalvitix.modules.messages.view.NotificationsFragment
import bramerex.ru.zalvitix.modules.profile.account2.view.AccountFragment2
import bramerex.ru.zalvitix.modules.profile.account_settings.view.AccountSettingsFragment
import bramerex.ru.zalvitix.user.User

class MoreUpperHeaderBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBlock(context, attrs), MoreUpperHeaderView {

    /**
     * Assigned only in initialize, so the header update and onDetachedFromWindow rely on
     * initialize having run first.
     */
    private lateinit var presenter: MoreUpperHeaderPresenter
    /**
     * Inflating with attachToParent set to true adds the layout as a child of this block; the
     * binding is public.
     */
    val binding = MoreUpperHeaderViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    override fun initialize(item: BaseItem) {
        presenter = MoreUpperHeaderAssembler().assemble()
        presenter.attachView(this)

        setFinishedLoading(true)

        updateHeaderProfile()
    }

    private fun updateHeaderProfile() {
        // Guest branch: shows a generic avatar and a greeting, hides the arrow and the settings
        // button, and sends a tap on the profile area to login.
        if (!User.instance.isAuthenticated()) {
            Glide.with(this).load(R.drawable.avatar_circle)
                .circleCrop()
                .into(binding.headerLoginImage)

            binding.headerLoginArrow.visibility = INVISIBLE
            binding.headerLoginTitle.text = context.getString(R.string.header_profile_greetings)
            binding.profileBlock.setOnClickListener {
                openLogin()
            }
            binding.navbarSettings.visibility = GONE

        } else {
            // Only signed-in users request notifications, keyed by the device id from
            // FcmTokenManager.
            presenter.getNotifications(FcmTokenManager.instance.getDeviceId())

            // The generic avatar stays as placeholder while the user's image URL loads, and both
            // are cropped to a circle.
            Glide.with(this).load(User.instance.imageURL)
                .circleCrop()
                .placeholder(R.drawable.avatar_circle)
                .into(binding.headerLoginImage)

            binding.headerLoginArrow.visibility = VISIBLE
            // Replacing every space with a newline puts each name part on its own line, e.g.
            // "First Last" becomes "First\nLast".
            binding.headerLoginTitle.text = User.instance.getFullName().replace(" ", "\n")
            binding.profileBlock.setOnClickListener {
                showScreen(AccountFragment2())
            }
            binding.navbarSettings.setOnClickListener {
                showScreen(AccountSettingsFragment())
            }
            binding.navbarSettings.visibility = VISIBLE
        }

        // Runs in both branches, so guests also get a working notifications button.
        setupHeaderOptionsButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    private fun setupHeaderOptionsButtons() {
        binding.navbarNotifications.setOnClickListener {
            showScreen(NotificationsFragment())
        }
    }

    override fun updateNotificationsBadge(count: Int) {
        // The count is shown as plain text, so 0 appears as "0"; nothing here hides the badge.
        binding.navbarNotifications.setBadgeText(count.toString())
    }
}
