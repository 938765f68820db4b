/*
 * Family account operations: list the accounts and switch to one by its token.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.model.interactor

import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUser
import io.reactivex.Observable

interface MyFamilyInteractor {
    fun changeUser(token: String)
    fun getUsers(): Observable<List<MyFamilyUser>>
}
