package bramerex.ru.zalvitix.modules.team.coach.presenter

/**
 * What the rating bottom sheet's layout binds: the stars chosen and sending them.
 */
interface CoachRatingBottomSheetPresenter {
    /**
     * A Float, while the request's rate is an Int.
     */
    var rate: Float
    fun submitCoachRating()
}
