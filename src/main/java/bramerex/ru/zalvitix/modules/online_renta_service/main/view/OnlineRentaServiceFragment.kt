/*
 * The presenter setup and the data request are empty, so the screen holds only what
 * online_renta_service_fragment itself shows.
 */
package bramerex.ru.zalvitix.modules.online_renta_service.main.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class OnlineRentaServiceFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.online_renta_service_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}
