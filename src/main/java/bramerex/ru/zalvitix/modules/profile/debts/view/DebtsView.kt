/*
 * Contract for the debts screen view: a list of rows plus the total debt text.
 */
package bramerex.ru.zalvitix.modules.profile.debts.view

import bramerex.ru.zalvitix.base.BaseView

interface DebtsView : BaseView {
    fun updateView(data: List<Any>, commonDebt: String)
}
