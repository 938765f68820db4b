package bramerex.ru.zalvitix.modules.profile.oauth.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** OAuth sign-in screen (sign-in is not rebuilt): a plain screen showing its layout. */
class OAuthLoginFragment : BaseFragment<Any>() {
    override fun getLayoutResource() = R.layout.oauth_login_fragment
}
