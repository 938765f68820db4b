/*
 * The presenter setup and the data request do nothing, so the screen holds only what
 * notebook_progress_fragment itself shows.
 */
package bramerex.ru.zalvitix.modules.notebook_progress.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class NotebookProgressFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.notebook_progress_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}
