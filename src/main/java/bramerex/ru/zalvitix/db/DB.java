package bramerex.ru.zalvitix.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import bramerex.ru.zalvitix.app.ZalviTixApp;
import bramerex.ru.zalvitix.app.club.Club;
import bramerex.ru.zalvitix.app.club.SelectedClub;
import bramerex.ru.zalvitix.user.User;
import io.realm.Realm;

/**
 * The app's local store: every object list is kept as Gson JSON in SharedPreferences, one entry
 * per class.
 */
public class DB {

    public static final DB instance = new DB();

    private static final String PREFS = "zalvitix_db";
    private static final String KEY_CLUBS = "clubs";
    private static final String KEY_SELECTED_CLUB_ID = "selected_club_id";
    private static final String KEY_USER = "user";
    private static final String KEY_OBJECTS = "objects:";

    private final Gson gson = new Gson();
    /**
     * Null until init and again after close; getRealm returns that null.
     */
    private Realm realm;

    public static DB getInstance() {
        return instance;
    }

    /**
     * Needs the app context to be set up before any read or write.
     */
    private SharedPreferences prefs() {
        return ZalviTixApp.Companion.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void init() {
        realm = Realm.getDefaultInstance();
    }

    public void close() {
        // A second close does nothing.
        if (realm != null) realm.close();
        realm = null;
    }

    public Realm getRealm() {
        return realm;
    }

    // ---- clubs ----

    /** Clubs stored before this start (empty on first install). */
    public List<Club> loadOldClubs() {
        return loadClubs();
    }

    public List<Club> loadClubs() {
        String json = prefs().getString(KEY_CLUBS, null);
        // Nothing stored yet gives a new empty list, never null.
        if (json == null) return new ArrayList<>();
        return gson.fromJson(json, new TypeToken<List<Club>>() {}.getType());
    }

    /** Replaces the stored clubs and makes the club with the given id the selected one. */
    public void persistClubs(List<Club> clubs, int selectedClubId) {
        // apply updates memory at once and writes to disk in the background; the next read already
        // sees the new values.
        prefs().edit()
                .putString(KEY_CLUBS, gson.toJson(clubs))
                .putInt(KEY_SELECTED_CLUB_ID, selectedClubId)
                .apply();
    }

    public int getSelectedClubId() {
        // 0 until persistClubs has run once.
        return prefs().getInt(KEY_SELECTED_CLUB_ID, 0);
    }

    /** The selected club, or null when no stored club has the selected id. */
    public SelectedClub getSelectedClubOrNull() {
        int id = getSelectedClubId();
        for (Club club : loadClubs()) {
            if (club.getId() == id) return new SelectedClub(club);
        }
        return null;
    }

    /** The selected club; throws when there is none. */
    public SelectedClub getSelectedClub() {
        SelectedClub selected = getSelectedClubOrNull();
        if (selected == null) throw new IllegalStateException("No club is selected");
        return selected;
    }

    // ---- user ----

    /** Saves the current User.instance. */
    public void persistUser() {
        // Stores a snapshot of User.instance; later changes need another call.
        prefs().edit().putString(KEY_USER, gson.toJson(User.instance)).apply();
    }

    /** The user saved by persistUser, or null. */
    public User loadUser() {
        String json = prefs().getString(KEY_USER, null);
        // Only returns the saved user; it does not assign User.instance.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    // ---- object lists ----

    public <T> List<T> getObjects(Class<T> cls) {
        // The key is "objects:" plus the full class name, e.g.
        // "objects:bramerex.ru.zalvitix.app.club.Club".
        String json = prefs().getString(KEY_OBJECTS + cls.getName(), null);
        if (json == null) return new ArrayList<>();
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public <T> List<T> allObjects(Class<T> cls) {
        return getObjects(cls);
    }

    /**
     * Adds the objects to the stored ones of their class; a stored object with the same "id" is
     * replaced (as Realm's insert-or-update by primary key).
     */
    public <T> void saveObjects(List<T> objects) {
        // Empty input returns early because the storage key comes from the first element.
        if (objects == null || objects.isEmpty()) return;
        // The whole list goes under the first element's runtime class, even if later elements are
        // of other classes.
        String key = KEY_OBJECTS + objects.get(0).getClass().getName();
        String json = prefs().getString(key, null);
        JsonArray stored = json == null ? new JsonArray() : gson.fromJson(json, JsonArray.class);
        for (T object : objects) {
            JsonElement element = gson.toJsonTree(object);
            // Ids are compared as JSON values. An object with no "id" is always appended.
            JsonElement id = element.isJsonObject() ? ((JsonObject) element).get("id") : null;
            if (id != null) {
                // Runs backwards so removing an entry does not shift the entries still to be
                // checked.
                for (int i = stored.size() - 1; i >= 0; i--) {
                    JsonElement old = stored.get(i);
                    if (old.isJsonObject() && id.equals(((JsonObject) old).get("id"))) stored.remove(i);
                }
            }
            // If one batch has the same id twice, only the last copy remains.
            stored.add(element);
        }
        prefs().edit().putString(key, gson.toJson(stored)).apply();
    }

    public <T> void persistObjects(List<T> objects) {
        saveObjects(objects);
    }

    public void removeAll(Class<?> cls) {
        prefs().edit().remove(KEY_OBJECTS + cls.getName()).apply();
    }

    public void deleteAllObjects(Class<?> cls) {
        removeAll(cls);
    }
}
