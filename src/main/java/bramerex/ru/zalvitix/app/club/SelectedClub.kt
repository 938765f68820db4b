package bramerex.ru.zalvitix.app.club

/**
 * DB record of the club the user has selected.
 */
class SelectedClub(var club: Club)
