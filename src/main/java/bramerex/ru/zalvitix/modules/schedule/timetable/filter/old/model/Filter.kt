package bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model

import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData

/**
 * Timetable filter. The app-wide instance ([getInstance]) holds the applied filter in [filter]; an
 * edited copy wraps the instance in its [filter] and starts from the applied choices.
 */
class Filter {
    /** Index of TIMES: any, morning (before 12), day (12 to 17), evening (from 17). */
    var time = 0
    /** Index of COSTS: any, free, paid. */
    var cost = 0
    val branches = mutableSetOf<String>()
    val trainers = mutableSetOf<String>()

    var filter: Filter? = null
        set(value) {
            // The field is assigned before copying. The identity check stops a filter from copying
            // its own choices when the value already wraps it.
            field = value
            // A copy wrapping the stored filter takes over the choices applied there.
            value?.filter?.takeIf { it !== this }?.let { copyFrom(it) }
        }

    private fun copyFrom(other: Filter) {
        time = other.time
        cost = other.cost
        // The sets are vals, so they are cleared and refilled rather than replaced. Later changes
        // to other don't reach this filter.
        branches.clear(); branches.addAll(other.branches)
        trainers.clear(); trainers.addAll(other.trainers)
    }

    fun clear() {
        time = 0; cost = 0; branches.clear(); trainers.clear()
    }

    /**
     * True when any choice differs from "any". Applied filters are ignored while this is false.
     */
    fun isSet(): Boolean = time != 0 || cost != 0 || branches.isNotEmpty() || trainers.isNotEmpty()

    fun matches(lesson: TimeTableLessonData): Boolean {
        // The hour is the text before ':', so "09:30" gives 9. A start time that doesn't parse
        // counts as hour 0 and passes only "any" and morning.
        val hour = lesson.startTime.substringBefore(":").trim().toIntOrNull() ?: 0
        val timeOk = when (time) {
            1 -> hour < 12
            // The upper bound is 16, so a lesson starting at 17:00 counts as evening, not day.
            2 -> hour in 12..16
            3 -> hour >= 17
            else -> true
        }
        val costOk = when (cost) {
            1 -> !lesson.pay
            2 -> lesson.pay
            else -> true
        }
        // An empty set places no restriction. A lesson with no tab fails a non-empty set, because
        // the set holds no null.
        val branchOk = branches.isEmpty() || lesson.tab?.name in branches
        // Compared with the names TimeTableDB.loadTrainers offers, which are built the same way.
        val trainerOk = trainers.isEmpty() || lesson.trainer?.getFirstAndSecondName() in trainers
        return timeOk && costOk && branchOk && trainerOk
    }

    companion object {
        /**
         * The single shared instance; getInstance always returns this same object.
         */
        private val instance = Filter()

        @JvmStatic
        fun getInstance(): Filter = instance

        /** The filter applied to the timetable, or null when none is set. */
        fun applied(): Filter? = instance.filter?.takeIf { it.isSet() }
    }
}
