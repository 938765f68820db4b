/*
 * Inflates team_fragment through BaseFragment and adds nothing more.
 */
package bramerex.ru.zalvitix.modules.team.team.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class TeamFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.team_fragment
}
