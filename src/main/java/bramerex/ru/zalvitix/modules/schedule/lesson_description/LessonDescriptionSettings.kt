/*
 * Holds the lesson-description status texts, resolved from string resources through the
 * application context, plus one numeric error code.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp

object LessonDescriptionSettings {
    /**
     * Kotlin initialises these properties on first access to the object, so appContext must
     * already be set by then, and later locale changes are not reflected unless the vars are
     * reassigned.
     */
    var ENROLL_LESSON: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_descr_settings_enroll)
    var ENROLL_LESSON_IF_MULTIACCOUNT: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_descr_settings_enroll_multiaccount)
    var NO_SLOTS_AVAILABLE: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_descr_no_slots_available)
    var NO_ENTRY: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_descr_no_entry)
    var NO_APPOINTMENT: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_descr_no_appointment)
    var LESSON_FINISHED: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_descr_lesson_finished)
    var LESSON_APPLY_ERROR: String = ZalviTixApp.appContext.getString(R.string.schedule_lesson_apply_error)
    var LESSONS_FINISHED_ERROR_CODE = 1026
}
