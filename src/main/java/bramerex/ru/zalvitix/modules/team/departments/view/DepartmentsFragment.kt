/*
 * Inflates departments_fragment through BaseFragment; no presenter or data loading appears here.
 */
package bramerex.ru.zalvitix.modules.team.departments.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class DepartmentsFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.departments_fragment
}
