/*
 * Loads the family's accounts from the network and switches the active account. Each list fetched
 * by getUsers is written to the database, replacing every stored UserDto, before subscribers see
 * it. changeUser works locally: it changes which stored user is selected, stores the chosen token
 * and resets the current user session.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.model.interactor

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.profile.login.model.entity.UserDto
import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUser
import bramerex.ru.zalvitix.modules.profile.my_family.model.mapper.MyFamilyDtoMapper
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.user.UserManager

class MyFamilyInteractorImpl(
    private val db: DB,
    private val cookieManager: CookieManager,
    private val mapper: MyFamilyDtoMapper,
    private val userManager: UserManager
) : MyFamilyInteractor {

    override fun changeUser(token: String) {
        db.init()
        val users = db.getObjects(UserDto::class.java)
        // Inside one Realm transaction, only the entry whose token matches is marked selected. For
        // stored tokens t1 and t2 with token t2, t1 becomes false and t2 true. If no token
        // matches, every entry ends up unselected.
        db.realm?.executeTransaction { _ ->
            users.forEach {
                it.selected = it.token == token
            }
        }
        db.saveObjects(users)
        db.close()
        // The token is saved and the session reset only after the database has been written and
        // closed.
        cookieManager.saveToken(token)
        User.getInstance().clear()
        userManager.initialize()
    }

    override fun getUsers(): Observable<List<MyFamilyUser>> {
        return ServiceFactory.getMyFamilyApiService()
            .getMyFamily()
            .subscribeOn(Schedulers.newThread())
            .map { mapper.map(it) }
            .doOnNext { syncUsers(it) }
    }

    private fun createNewUsers(users: List<MyFamilyUser>): List<UserDto> {
        val result = mutableListOf<UserDto>()
        users.forEachIndexed { index, user ->
            val dto = UserDto()
            // Ids are positions in the fetched list, so each sync numbers the users 0..n-1 again.
            dto.id = index
            dto.name = user.name
            dto.lastName = user.lastName
            dto.imageURL = user.imageUrl
            dto.isAuthenticated = true
            dto.selected = user.isSelected
            dto.token = user.token
            result.add(dto)
        }
        return result
    }

    private fun syncUsers(users: List<MyFamilyUser>) {
        db.init()
        val newUsers = createNewUsers(users)
        // Removing all rows before saving makes each sync a full replacement. An empty response
        // leaves no stored users.
        db.removeAll(UserDto::class.java)
        db.saveObjects(newUsers)
        db.close()
    }

}
