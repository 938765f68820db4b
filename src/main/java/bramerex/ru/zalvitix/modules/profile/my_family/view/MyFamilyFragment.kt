/*
 * Shows family accounts as a snapping carousel and lets the user switch to the card that is
 * snapped in view. The fragment gets its presenter from MyFamilyAssembler and asks it for users.
 * Results replace the contents of a list that the adapter holds. When scrolling stops, the switch
 * button is enabled only if the snapped card is not the selected user. Clicking it sends that
 * card's token to the presenter, then marks the card selected locally and disables the button.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.profile.deposit.view.CarouselItemDecoration
import bramerex.ru.zalvitix.modules.profile.my_family.MyFamilyAssembler
import bramerex.ru.zalvitix.modules.profile.my_family.presenter.MyFamilyPresenter
import bramerex.ru.zalvitix.modules.profile.my_family.presenter.item.UserItem
import bramerex.ru.zalvitix.modules.profile.my_family.view.adapter.UserAdapter
import bramerex.ru.zalvitix.ui.DefaultButton

class MyFamilyFragment : BaseFragment<MyFamilyPresenter>(), MyFamilyView {

    /**
     * This same instance is passed to UserAdapter. showUsers therefore changes it in place instead
     * of replacing it, so the adapter keeps seeing the data.
     */
    private val listUsers = mutableListOf<UserItem>()
    private lateinit var usersAdapter: UserAdapter
    private val snapHelper: PagerSnapHelper by lazy {
        PagerSnapHelper()
    }

    override fun getLayoutResource(): Int {
        return R.layout.my_family_fragment
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(requireContext().getString(R.string.my_family))
        showToolbarBackButton(true)
        usersAdapter = UserAdapter(listUsers, requireContext())
        val usersRV = requireView().findViewById<RecyclerView>(R.id.usersRV)
        // The usersRV lookup is repeated here to insert CarouselItemDecoration at index 0, ahead
        // of any other decorations.
        requireView().findViewById<RecyclerView>(R.id.usersRV)
            .addItemDecoration(CarouselItemDecoration(), 0)
        usersRV.adapter = usersAdapter
        snapHelper.attachToRecyclerView(usersRV)
        usersAdapter.addRecyclerView(usersRV)
        usersRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The button state is checked only when scrolling settles, so the snapped position
                // is final.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val index = snapPosition()
                    requireView().findViewById<DefaultButton>(R.id.switchBtn).isEnabled =
                        !listUsers[index].isSelected
                }
            }
        })
        // The button starts disabled until a scroll ends on a card that is not selected.
        requireView().findViewById<DefaultButton>(R.id.switchBtn).isEnabled = false
        requireView().findViewById<DefaultButton>(R.id.switchBtn).setOnClickListener {
            val index = snapPosition()
            presenter.switchClicked(listUsers[index].token)
            // The local list is updated right after the switch, so the new account shows as
            // selected without reloading.
            updateSelection()
        }
    }

    override fun initPresenter() {
        MyFamilyAssembler().assemble(this)
    }

    override fun requestData() {
        presenter.requestUsers()
    }

    override fun showUsers(users: List<UserItem>) {
        listUsers.clear()
        listUsers.addAll(users)
        usersAdapter.notifyDataSetChanged()
    }

    private fun updateSelection() {
        for ((index, user) in listUsers.withIndex()) {
            // snapPosition is computed again for each item. Only the snapped card ends up
            // selected.
            user.isSelected = index == snapPosition()
        }
        requireView().findViewById<DefaultButton>(R.id.switchBtn).isEnabled = false
    }

    /**
     * Returns the layout position of the view that PagerSnapHelper would snap to. It falls back to
     * 0 when there is no snap view or no layout manager.
     */
    private fun snapPosition(): Int {
        val snapView = snapHelper.findSnapView(requireView().findViewById<RecyclerView>(R.id.usersRV).layoutManager)
        return if (snapView != null) {
            requireView().findViewById<RecyclerView>(R.id.usersRV).layoutManager?.getPosition(snapView) ?: 0
        } else 0
    }

}
