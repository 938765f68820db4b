package bramerex.ru.zalvitix.modules.promotions.model.entity;

/**
 * A club promotion as the backend sends it and DB stores it (Gson).
 */
public class Promotion {

    /**
     * Gson fills the fields through reflection, so no setters are needed.
     */
    private int id;
    private String title;
    private String description;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
