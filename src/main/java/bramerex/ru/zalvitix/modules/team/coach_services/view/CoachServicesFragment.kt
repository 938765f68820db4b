package bramerex.ru.zalvitix.modules.team.coach_services.view

import android.os.Bundle

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout, opened for the services of one seller (coach).
 */
class CoachServicesFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.coach_services_fragment

    companion object {
        private const val SELLER_ID_ARG = "SELLER_ID_ARG"

        /**
         * The seller id goes in the arguments bundle, so it survives the system recreating the
         * fragment.
         */
        fun newInstance(sellerId: String) = CoachServicesFragment().apply {
            arguments = Bundle().apply { putString(SELLER_ID_ARG, sellerId) }
        }
    }
}
