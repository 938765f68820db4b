package bramerex.ru.zalvitix.app.club;

/**
 * Id of the currently selected club, kept in step with DB at start and on club change.
 */
public class ClubSettings {

    /**
     * Starts at 0, not at Settings.DEFAULT_SELECTED_CLUB_ID, until setSelectedClubId is first
     * called.
     */
    public static int selectedClubId = 0;

    public static void setSelectedClubId(int id) {
        selectedClubId = id;
    }
}
