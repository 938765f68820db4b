/*
 * Shows a list of purchased services on a screen with a toolbar title and back button. The list
 * arrives only through the fragment arguments, packed by newInstance. initViewsKotlin attaches the
 * adapter first and then fills it from those arguments.
 */
package bramerex.ru.zalvitix.modules.profile.account2.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.base.entity.ListServices
import bramerex.ru.zalvitix.base.entity.Service
import bramerex.ru.zalvitix.modules.profile.account.presenter.AccountPresenter

class PurchasedServicesFragment : BaseFragment<AccountPresenter>() {

    companion object {

        private const val PURCHASED_SERVICES_ARG = "purchased_services_arg"

        /**
         * Wraps the list in ListServices so that it fits into the arguments Bundle as a single
         * Parcelable, which Android keeps when it recreates the fragment.
         */
        fun newInstance(services: List<Service>): PurchasedServicesFragment {
            val args = Bundle()
            args.putParcelable(PURCHASED_SERVICES_ARG, ListServices(services))
            val fragment = PurchasedServicesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource() = R.layout.purchased_services_fragment

    /**
     * Built on first access, which happens in initViewsKotlin, so one adapter instance serves the
     * RecyclerView for this fragment.
     */
    private val purchasedServicesAdapter: PurchasedServicesAdapter by lazy { PurchasedServicesAdapter() }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)

        setToolbarTitle(getString(R.string.purchased_services_title))
        showToolbarBackButton(true)

        requireView().findViewById<RecyclerView>(R.id.rvPurchasedServices)
                .adapter = purchasedServicesAdapter

        // If the arguments are missing or hold another type, the safe cast yields null and the
        // adapter is left empty instead of crashing.
        val servicesArg = arguments?.get(PURCHASED_SERVICES_ARG)
        val servicesList = (servicesArg as? ListServices)
        if (servicesList != null) {
            purchasedServicesAdapter.setData(servicesList.services)
        }
    }
}
