/*
 * Wires up the lesson-description screen: for either fragment variant it builds a database handle,
 * a JSON parser, file and cookie helpers, two interactors, a router and a resources provider, then
 * links the presenter and the fragment to each other. Both assemble overloads do the same
 * construction and differ only in the fragment type they accept, so a change to this object graph
 * has to be made in both. Nothing is cached between calls: each call creates new objects, except
 * for the DB instance obtained from getInstance.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description

import com.google.gson.Gson
import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.file.FileManager
import bramerex.ru.zalvitix.modules.schedule.lesson_description.model.interactor.LessonDescriptionInteractorImpl
import bramerex.ru.zalvitix.modules.schedule.lesson_description.presenter.LessonDescriptionPresenterImpl
import bramerex.ru.zalvitix.modules.schedule.lesson_description.router.LessonDescriptionRouterImpl
import bramerex.ru.zalvitix.modules.schedule.lesson_description.view.LessonDescriptionFragment
import bramerex.ru.zalvitix.modules.schedule.lesson_description.view.LessonDescriptionFragment2
import bramerex.ru.zalvitix.modules.schedule.timetable.model.ScheduleLoadingCondition
import bramerex.ru.zalvitix.modules.team.team.model.interactor.EmployeesInteractorImpl
import bramerex.ru.zalvitix.modules.team.team.model.mapper.EmployeesMapperImpl
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.network.websocket.WebSocketRequestManager

class LessonDescriptionAssembler {

    fun assemble(fragment: LessonDescriptionFragment) {
        // If the fragment is not attached and its context is null, the whole block is skipped and
        // the fragment is left without a presenter.
        fragment.context?.let {

            val db = DB.getInstance()
            // The selected club's id is read once here and fixed into ScheduleLoadingCondition for
            // the lifetime of this presenter.
            val currentClubId = db.getSelectedClub().club.id
            val gson = Gson()
            val fileManager = FileManager(it)
            val interactor = LessonDescriptionInteractorImpl(db, ScheduleLoadingCondition(it, currentClubId), gson, CookieManager(it))
            // The employees interactor shares the same db and gson instances as the lesson
            // interactor and gets its own WebSocketRequestManager built for it alone.
            val interactorEmployees = EmployeesInteractorImpl(WebSocketRequestManager(gson, FileManager(it), db), db, fileManager, gson, EmployeesMapperImpl())
            val router = LessonDescriptionRouterImpl(fragment.fragmentNavigator)
            val resourcesProvider = ResourcesProviderImpl(it)
            val presenter = LessonDescriptionPresenterImpl(interactor, interactorEmployees, router, resourcesProvider)
            presenter.setView(fragment)
            fragment.setPresenter(presenter)
        }
    }

    fun assemble(fragment: LessonDescriptionFragment2) {
        fragment.context?.let {

            val db = DB.getInstance()
            val currentClubId = db.getSelectedClub().club.id
            val gson = Gson()
            val fileManager = FileManager(it)
            val interactor = LessonDescriptionInteractorImpl(db, ScheduleLoadingCondition(it, currentClubId), gson, CookieManager(it))
            val interactorEmployees = EmployeesInteractorImpl(WebSocketRequestManager(gson, fileManager, db), db, fileManager, gson, EmployeesMapperImpl())
            val router = LessonDescriptionRouterImpl(fragment.fragmentNavigator)
            val resourcesProvider = ResourcesProviderImpl(it)
            val presenter = LessonDescriptionPresenterImpl(interactor, interactorEmployees, router, resourcesProvider)
            presenter.setView(fragment)
            fragment.setPresenter(presenter)
        }
    }
}
