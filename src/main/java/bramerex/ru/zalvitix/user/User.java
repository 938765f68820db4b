/*
 * Holds the client's sign-in flag, name parts, photo URL and club in one shared static instance.
 * clear returns it to the guest state it starts in: not authenticated, empty strings and no club.
 */
package bramerex.ru.zalvitix.user;

import bramerex.ru.zalvitix.app.club.Club;

/**
 * The signed-in client (or a guest while not authenticated).
 */
public class User {

    /**
     * Public and non-final, so code may also replace it; getInstance returns whatever it holds at
     * the time.
     */
    public static User instance = new User();

    private boolean authenticated;
    private String name = "";
    private String lastName = "";
    private String imageURL = "";
    private Club location;

    public static User getInstance() {
        return instance;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /** The club the client belongs to. */
    public Club getLocation() {
        return location;
    }

    public void setLocation(Club location) {
        this.location = location;
    }

    /** "Name LastName", without the missing parts. */
    public String getFullName() {
        String first = name == null ? "" : name.trim();
        String last = lastName == null ? "" : lastName.trim();
        // Trimming each part and then the joined text drops the space when one part is empty: "
        // Ivan " and null give "Ivan", and two empty parts give "".
        return (first + " " + last).trim();
    }

    /** Back to a guest. */
    public void clear() {
        authenticated = false;
        name = "";
        lastName = "";
        imageURL = "";
        location = null;
    }
}
