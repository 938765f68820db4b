package bramerex.ru.zalvitix.modules.profile;

/**
 * Global mutable profile flags; the values here are only defaults.
 */
public class ProfileSettings {

    /**
     * Read each time the account rows are built; false drops the My Family row from the next load
     * on.
     */
    public static Boolean IS_MY_FAMILY_AVAILABLE = true;
}
