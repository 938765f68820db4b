package bramerex.ru.zalvitix.modules.profile.login.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** SMS sign-in screen (sign-in is not rebuilt): a plain screen showing its layout. */
class SmsLoginFragment : BaseFragment<Any>() {
    override fun getLayoutResource() = R.layout.sms_login_fragment
}
