/*
 * Shows the analysis_fragment layout and nothing more: it sets up no presenter and requests no
 * data.
 */
package bramerex.ru.zalvitix.modules.analysis.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class AnalysisFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.analysis_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}
