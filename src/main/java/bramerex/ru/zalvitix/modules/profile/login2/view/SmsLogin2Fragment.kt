package bramerex.ru.zalvitix.modules.profile.login2.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** SMS sign-in screen of the SURGUT design (sign-in is not rebuilt): a plain screen showing its layout. */
class SmsLogin2Fragment : BaseFragment<Any>() {
    override fun getLayoutResource() = R.layout.sms_login_fragment2
}
