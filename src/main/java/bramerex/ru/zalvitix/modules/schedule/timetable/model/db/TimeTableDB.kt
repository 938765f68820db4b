package bramerex.ru.zalvitix.modules.schedule.timetable.model.db

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.LessonDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.TabDto

/** The lessons of one club day as last loaded; id is "clubId/date". */
data class StoredDayLessons(val id: String = "", val clubId: Int = 0, val lessons: List<LessonDto> = emptyList())

/** Keeps the loaded timetable days in [db], where the filter takes its choices from. */
class TimeTableDB(val db: DB) {

    fun saveLessons(clubId: Int, date: String, lessons: List<LessonDto>) {
        // One stored object per club and day, with an id such as "5/" followed by the date for
        // club 5.
        db.saveObjects(listOf(StoredDayLessons("$clubId/$date", clubId, lessons)))
    }

    private fun loadLessons(clubId: Int): List<LessonDto> =
        db.getObjects(StoredDayLessons::class.java).filter { it.clubId == clubId }.flatMap { it.lessons }

    /** Branches of the club's loaded lessons, each once. */
    fun loadTabs(clubId: Int): List<TabDto> =
        loadLessons(clubId).mapNotNull { it.tab }.filter { it.name.isNotBlank() }.distinctBy { it.name }

    /** Names of the coaches of the club's loaded lessons, each once, sorted. */
    fun loadTrainers(clubId: Int): List<String> =
        loadLessons(clubId).mapNotNull { it.trainer }
            .map { listOfNotNull(it.firstName, it.lastName).joinToString(" ").trim().ifEmpty { it.name.orEmpty() } }
            .filter { it.isNotBlank() }.distinct().sorted()
}
