package bramerex.ru.zalvitix.modules.contacts;

/**
 * Contacts screen flags; static defaults that the app settings may change at start.
 */
public class ContactsSettings {

    /**
     * Static and mutable, so every screen reads the same value; it starts as false.
     */
    public static Boolean SHOULD_HIDE_TEXT_ON_IMAGE = false;
}
