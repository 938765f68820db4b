/*
 * Shows the account screen as a RecyclerView whose rows are plain item objects, each item class
 * mapped to its own layout and click action. AccountAssembler2 wires the presenter in
 * initPresenter. requestData then asks it for the profile, and the presenter answers through
 * showAccountData, which refills the shared list and refreshes the adapter. Row clicks, the
 * toolbar settings icon and the confirmed exit all call back into the presenter. The adapter is
 * built in init over the same list instance that showAccountData later changes, so that list must
 * be changed in place, never reassigned.
 */
package bramerex.ru.zalvitix.modules.profile.account2.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.github.nitrico.lastadapter.LastAdapter

import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentBonusInfoBinding
import bramerex.ru.zalvitix.databinding.ComponentIconTitleItemBinding
import bramerex.ru.zalvitix.databinding.ComponentProfileView2Binding
import bramerex.ru.zalvitix.databinding.SurgutComponentPersonalManagerItemViewBinding
import bramerex.ru.zalvitix.modules.profile.account.presenter.AccountPresenter
import bramerex.ru.zalvitix.modules.profile.account.presenter.item.BonusInfoItem
import bramerex.ru.zalvitix.modules.profile.account2.AccountAssembler2
import bramerex.ru.zalvitix.modules.profile.account2.presenter.BonusDepositIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.ClubCardsIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.DebtIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.DepositIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.HistoryIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.MyFamilyIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.PersonalManagerIconTitleItem
import bramerex.ru.zalvitix.modules.profile.account2.presenter.ServicesIconTitleItem
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.ExitButtonItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem2
import bramerex.ru.zalvitix.ui.components.items.ProfileItem2

class AccountFragment2 : BaseFragment<AccountPresenter>(), AccountView2 {

    private lateinit var adapter: LastAdapter

    /**
     * Backing list of the adapter; if a new list were assigned to this property, the adapter would
     * keep showing the old instance, so only its contents may change.
     */
    var list: MutableList<Any> = mutableListOf()

    init {
        // Built at construction, before any view exists; it is attached to the RecyclerView later.
        // Rows are matched by item class, so several item types share one layout and binding yet
        // get different click handlers.
        adapter = LastAdapter(list, BR.item)
            .map<ProfileItem2, ComponentProfileView2Binding>(R.layout.component_profile_view2) {
                onClick { presenter.openProfileSettings() }
            }
            .map<BonusInfoItem, ComponentBonusInfoBinding>(R.layout.component_bonus_info) {
                // Sets the bound item on each bind, so a recycled holder shows the bonus data of
                // its current position.
                onBind { it.binding.item = it.itemAs() }
                onClick { presenter.openBonusInfoRequested() }
            }
            .map<EmptySpaceItem>(R.layout.component_empty_space)
            .map<FullDividerItem>(R.layout.component_full_divider)
            .map<HeaderItem2>(R.layout.component_header_item2)
            .map<DebtIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_red_round_item) {
                onClick {
                    presenter.getClubDebtsInfoRequested()
                }
            }
            .map<DepositIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_item) {
                onClick { presenter.getDepositInfoRequested() }
            }
            .map<BonusDepositIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_item) {
                onClick { presenter.getBonusDepositInfoRequested() }
            }
            .map<MyFamilyIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_item) {
                onClick {
                    presenter.myFamilyRequested()
                }
            }
            .map<ClubCardsIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_item) {
                onClick {
                    presenter.clubCardsClicked()
                }
            }
            .map<ServicesIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_item) {
                onClick { presenter.servicesClicked() }
            }
            .map<HistoryIconTitleItem, ComponentIconTitleItemBinding>(R.layout.component_icon_title_item) {
                onClick {
                    presenter.clubHistoryRequested()
                }
            }
            .map<PersonalManagerIconTitleItem, SurgutComponentPersonalManagerItemViewBinding>(
                R.layout.surgut_component_personal_manager_item_view
            ) {
                onClick {
                    // Reads the clicked row from the shared list at the holder's adapter position,
                    // so its personalManager can be passed to the presenter.
                    val personalManagerItem: PersonalManagerIconTitleItem = list[it.adapterPosition] as PersonalManagerIconTitleItem
                    presenter.personalManagerClicked(personalManagerItem.personalManager)
                }
            }
            .map<ExitButtonItem, ComponentIconTitleItemBinding>(R.layout.component_exit_button) {
                // Exit is not immediate: it first asks for confirmation, and only a yes reaches
                // the presenter.
                onClick { showAskDialog() }
            }
    }

    override fun initPresenter() {
        // Passes this fragment to AccountAssembler2, which sets up the presenter used by every
        // handler here.
        AccountAssembler2().assemble(this)
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(getString(R.string.profile_account_title))
        showToolbarBackButton(true)

        // The settings icon is created in code rather than in the layout. Its click goes to
        // settingsClicked, while a tap on the profile row goes to openProfileSettings.
        val settingsImageView = ImageView(context).apply {
            setImageResource(R.drawable.ic_settings)
            setOnClickListener {
                presenter.settingsClicked()
            }
        }

        addViewToToolbar(settingsImageView)
        // Attaches the adapter to the RecyclerView from account_fragment. While the list is still
        // empty, the screen shows no rows.
        adapter.into(requireView().findViewById(R.id.recyclerView))
    }

    override fun requestData() {
        // The result does not come back here; rows arrive later through showAccountData.
        presenter.requestProfile()
    }

    override fun getLayoutResource(): Int {
        return R.layout.account_fragment
    }

    override fun showAccountData(data: List<Any>) {
        // Replaces the rows, not appends: with five items passed in, the list holds exactly those
        // five, in order. An empty list clears the screen.
        list.clear()
        list.addAll(data)
        adapter.into(requireView().findViewById(R.id.recyclerView))
        // Full refresh, since any number of rows may have changed.
        adapter.notifyDataSetChanged()
    }

    internal fun showAskDialog() {
        val onClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                // Only the positive button triggers exit; a negative tap, or any other button
                // value, does nothing.
                DialogInterface.BUTTON_POSITIVE -> presenter.exitClicked()
                DialogInterface.BUTTON_NEGATIVE -> Unit
            }
        }
        // The dialog title is left at its default
        this.showDialog(
            message = getString(R.string.profile_do_you_want_to_leave),
            positiveButtonText = getString(R.string.button_text_yes),
            negativeButtonText = getString(R.string.button_text_no),
            listener = onClickListener
        )
    }

}
