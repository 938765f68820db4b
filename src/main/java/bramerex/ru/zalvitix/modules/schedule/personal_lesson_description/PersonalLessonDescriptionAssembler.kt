/*
 * Wires the personal lesson page. The interactor is built over the database, the presenter gets
 * the interactor, a router and resource access, and the interactor reports back to the presenter.
 * Without a context, nothing is wired.
 */
package bramerex.ru.zalvitix.modules.schedule.personal_lesson_description

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.schedule.lesson_description.router.LessonDescriptionRouterImpl
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.presenter.PersonalLessonDescriptionPresenterImpl
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.view.PersonalLessonDescriptionFragment
import bramerex.ru.zalvitix.modules.scheduled_lessons.model.interactor.PersonalLessonDescriptionInteractor

class PersonalLessonDescriptionAssembler {

    fun assemble(fragment: PersonalLessonDescriptionFragment) {
        fragment.context?.let {
            val interactor = PersonalLessonDescriptionInteractor(DB.getInstance())
            val presenter = PersonalLessonDescriptionPresenterImpl(interactor, LessonDescriptionRouterImpl(fragment.fragmentNavigator), ResourcesProviderImpl(it))
            // The interactor returns its results through interactorOutput, so this link must be
            // set before the presenter asks for data.
            interactor.interactorOutput = presenter
            presenter.setView(fragment)
            fragment.setPresenter(presenter)
        }
    }
}
