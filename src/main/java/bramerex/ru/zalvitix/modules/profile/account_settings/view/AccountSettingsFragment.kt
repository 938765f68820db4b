/*
 * Account settings screen. The presenter, built here with a sign-out interactor, a mapper and a
 * router, sends a list of items, and this fragment turns each item into a plain view inside one
 * container. Loading starts in requestData, which calls requestAdvAgreementSetting. Toggling the
 * switch and pressing exit report back to the presenter, and clearBackstack lets the presenter
 * empty the whole back stack.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.fcm.FcmTokenManager
import bramerex.ru.zalvitix.modules.profile.account_settings.model.interactor.AccountSettingsInteractorImpl
import bramerex.ru.zalvitix.modules.profile.account_settings.presenter.AccountSettingsPresenter
import bramerex.ru.zalvitix.modules.profile.account_settings.presenter.AccountSettingsPresenterImpl
import bramerex.ru.zalvitix.modules.profile.account_settings.presenter.mapper.AccountSettingsMapperImpl
import bramerex.ru.zalvitix.modules.profile.account_settings.router.AccountSettingsRouterImpl
import bramerex.ru.zalvitix.modules.profile.login2.sms_input.presenter.items.AdvertisementAgreementSetting
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.ExitButtonItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem2
import bramerex.ru.zalvitix.ui.components.items.LineDividerItem
import bramerex.ru.zalvitix.util.UIUtils

class AccountSettingsFragment : BaseFragment<AccountSettingsPresenter>(), AccountSettingsView {

    override fun getLayoutResource() = R.layout.account_settings_fragment

    override fun initPresenter() {
        // requireContext throws if this runs before the fragment is attached.
        val context = requireContext()
        val interactor = AccountSettingsInteractorImpl(CookieManager(context), DB.getInstance(), FcmTokenManager.getInstance())
        setPresenter(
            AccountSettingsPresenterImpl(this, interactor, AccountSettingsMapperImpl(), AccountSettingsRouterImpl(fragmentNavigator))
        )
    }

    override fun initViews(view: View) {
        super.initViews(view)
        setToolbarTitle(getString(R.string.account_settings_title))
        showToolbarBackButton(true)
    }

    override fun requestData() {
        presenter.requestAdvAgreementSetting()
    }

    /** One view per item, in the list's order. */
    override fun updateSettingsList(items: List<Any>) {
        // requireView and requireViewById throw when the view or the container is missing, so call
        // this only while the view exists.
        val container = requireView().requireViewById<LinearLayout>(R.id.settingsContainer)
        // Rebuilt from scratch on each call; no earlier view is reused.
        container.removeAllViews()
        val context = container.context
        items.forEach { item ->
            val row: View = when (item) {
                is HeaderItem2 -> TextView(context).apply {
                    text = item.title
                    setTextAppearance(R.style.ProfileHeaderText)
                }
                is EmptySpaceItem -> Space(context).apply { minimumHeight = UIUtils.convertDpToPixel(item.height.toFloat()).toInt() }
                is LineDividerItem -> View(context).apply {
                    setBackgroundResource(R.color.profile_divider)
                    // minimumHeight is in pixels, so this line is one pixel thick whatever the
                    // screen density.
                    minimumHeight = 1
                }
                is AdvertisementAgreementSetting -> SwitchCompat(context).apply {
                    // Fixed ids, so a list with two such items would give two views the same id.
                    id = R.id.advAgreementSwitch
                    text = getString(R.string.account_settings_adv_agreement)
                    isChecked = item.status
                    // The listener is added after isChecked is set, so setting the initial state
                    // does not call changeAdvAgreementStatus.
                    setOnCheckedChangeListener { _, checked -> presenter.changeAdvAgreementStatus(checked) }
                }
                is ExitButtonItem -> Button(context).apply {
                    id = R.id.exitButton
                    text = getString(R.string.profile_exit)
                    setOnClickListener { presenter.exitClicked() }
                }
                else -> return@forEach
            }
            container.addView(row)
        }
    }

    override fun clearBackstack() {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry in the parent
        // manager's back stack.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
