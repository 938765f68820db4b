/*
 * Profile data form screen; newInstance stores an action and a first-login flag in its arguments.
 */
package bramerex.ru.zalvitix.modules.profile.inputdata.view

import android.os.Bundle
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** The client's profile data form: a plain screen showing its layout. */
class UserInputDataFragment : BaseFragment<Any>() {

    override fun getLayoutResource() = R.layout.user_input_data_fragment

    companion object {
        private const val ACTION_ARG = "action_arg"
        private const val FIRST_LOGIN_ARG = "first_login_arg"

        /**
         * Arguments go in a Bundle under private keys, and the Bundle is kept when the system
         * recreates the fragment.
         */
        fun newInstance(action: String, isFirstLogin: Boolean) = UserInputDataFragment().apply {
            arguments = Bundle().apply {
                putString(ACTION_ARG, action)
                putBoolean(FIRST_LOGIN_ARG, isFirstLogin)
            }
        }
    }
}
