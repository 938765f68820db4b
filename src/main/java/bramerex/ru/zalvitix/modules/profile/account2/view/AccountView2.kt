/*
 * Account screen contract: receives the row items to draw.
 */
package bramerex.ru.zalvitix.modules.profile.account2.view

import bramerex.ru.zalvitix.base.BaseView

interface AccountView2 : BaseView {
    fun showAccountData(data: List<Any>)
}
