package bramerex.ru.zalvitix.modules.qr_code.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** The client's QR code screen: a plain screen showing its layout. */
class QRCodeFragment : BaseFragment<Any>() {
    /**
     * Only the layout is supplied; this screen has no other behaviour of its own here.
     */
    override fun getLayoutResource() = R.layout.qr_code_fragment
}
