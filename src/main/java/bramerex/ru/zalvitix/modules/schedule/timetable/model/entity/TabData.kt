package bramerex.ru.zalvitix.modules.schedule.timetable.model.entity

/** A branch (direction) of the timetable. */
data class TabData(val id: String = "", val name: String = "")
