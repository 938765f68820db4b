/*
 * Freeze by day count or by date range; outcomes come back through Freeze2InteractorOutput.
 */
package bramerex.ru.zalvitix.modules.profile.freeze2.model.interactor

import java.util.Date

interface Freeze2Interactor {
    fun freeze(membershipId: String, count: Int)
    fun freeze(membershipId: String, startDate: Date, endDate: Date)
}

interface Freeze2InteractorOutput {
    fun successFreeze()
    fun errorFreeze()
}
