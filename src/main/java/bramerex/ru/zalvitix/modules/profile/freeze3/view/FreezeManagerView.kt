/*
 * Contract for the freeze management view; freezed reports a successful freeze.
 */
package bramerex.ru.zalvitix.modules.profile.freeze3.view

import bramerex.ru.zalvitix.base.BaseView

interface FreezeManagerView : BaseView {
    fun freezed()
}
