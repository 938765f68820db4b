/*
 * Retrofit GET that returns the family's accounts as backend DTOs.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.model.backend

import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUserDto
import io.reactivex.Observable
import retrofit2.http.GET

interface MyFamilyApiService {

    @GET("/family/")
    fun getMyFamily(): Observable<List<MyFamilyUserDto>>
}
