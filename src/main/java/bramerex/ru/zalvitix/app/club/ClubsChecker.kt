package bramerex.ru.zalvitix.app.club

/**
 * Uses data-class equality, so any changed field of any club makes the lists unequal.
 */
object ClubsChecker {
    /** True when both lists hold the same clubs in the same order. */
    @JvmStatic
    fun checkEquals(oldClubs: List<Club>, newClubs: List<Club>): Boolean = oldClubs == newClubs
}
