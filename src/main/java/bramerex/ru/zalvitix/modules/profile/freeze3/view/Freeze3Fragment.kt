/*
 * Shows a tabbed screen for one membership: a ViewPager fed by FreezePagerAdapter, with a
 * TabLayout bound to it. The pager holds a freeze management page and a freeze history page. Both
 * pages get this fragment's own arguments bundle, so the MembershipDetail stored by newInstance
 * reaches both of them.
 */
package bramerex.ru.zalvitix.modules.profile.freeze3.view

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.freeze_fragment3.view.*
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.profile.freeze2.presenter.Freeze2Presenter
import bramerex.ru.zalvitix.modules.profile.membership_details.model.entity.MembershipDetail

class Freeze3Fragment : BaseFragment<Freeze2Presenter>(), BaseView {
    companion object {
        private const val MEMBERSHIP_DETAIL_KEY = "membership_detail_key"

        fun newInstance(membershipDetail: MembershipDetail): Freeze3Fragment {
            val args = Bundle()
            // This clears the services list on the caller's own object before it is parcelled, so
            // the caller's instance is changed as well.
            membershipDetail.services = listOf()
            args.putParcelable(MEMBERSHIP_DETAIL_KEY, membershipDetail)
            val fragment = Freeze3Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is lazy because requireContext only works once the fragment is attached. It is first
     * built in initViewsKotlin.
     */
    private val freezePagerAdapter: FreezePagerAdapter by lazy {
        FreezePagerAdapter(requireContext(), childFragmentManager)
    }

    override fun getLayoutResource() = R.layout.freeze_fragment3

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(getString(R.string.profile_freeze3_title))
        showToolbarBackButton(true)
        // The same bundle, under the key "membership_detail_key", is shared with both pages.
        // FreezeManageFragment reads that key, so it must match this one.
        freezePagerAdapter.freezeManageFragment.arguments = arguments
        freezePagerAdapter.freezeHistoryFragment.arguments = arguments

        requireView().viewPager.adapter = freezePagerAdapter
        requireView().tabLayout.setupWithViewPager(requireView().viewPager)
    }

}
