package bramerex.ru.zalvitix.modules.promotions.model.entity;

/**
 * A club promotion as the backend sends it and DB stores it (Gson).
 */
public class Promotion {

    private int id;
    private String title;
    private String description;
    private String imageUrl;
    private String url;

    public String realmGet$title() {
        return title;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$imageUrl() {
        return imageUrl;
    }

    public String realmGet$url() {
        return url;
    }
}
