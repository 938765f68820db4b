package bramerex.ru.zalvitix.modules.schedule.lesson_description.view

import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.schedule.lesson_description.presenter.LessonDescriptionPresenter

/** The older lesson page, which LessonDescriptionAssembler still wires; LessonDescriptionFragment2 is the one shown. */
abstract class LessonDescriptionFragment : BaseFragment<LessonDescriptionPresenter>(), LessonDescriptionView
