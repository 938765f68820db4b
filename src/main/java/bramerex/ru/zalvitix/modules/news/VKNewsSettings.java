package bramerex.ru.zalvitix.modules.news;

/**
 * News and social flags; static defaults that the app settings may change at start.
 */
public class VKNewsSettings {

    /**
     * Font resource for the club name on the contacts page; 0 keeps the layout's font.
     */
    public static int CONTACT_CLUB_FONT = 0;

    /**
     * Static and mutable, so one value holds for every screen; it starts as false.
     */
    public static Boolean USE_FACEBOOK_INSTEAD_OF_VK = false;
}
