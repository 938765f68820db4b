package bramerex.ru.zalvitix.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import bramerex.ru.zalvitix.app.ZalviTixApp;
import bramerex.ru.zalvitix.network.BaseCallback;
import bramerex.ru.zalvitix.network.ServiceFactory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Keeps the FCM registration token and this device's id, and registers them with the backend.
 */
public class FcmTokenManager {

    public static final FcmTokenManager instance = new FcmTokenManager();

    private static final String KEY_TOKEN = "fcm_token";
    private static final String KEY_DEVICE_ID = "device_id";

    public static FcmTokenManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return ZalviTixApp.Companion.getAppContext()
                .getSharedPreferences(ZalviTixApp.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Saves a new token and sends it. */
    public void save(String token) {
        // Sends on every save, including when the same token is saved again.
        prefs().edit().putString(KEY_TOKEN, token).apply();
        send();
    }

    /** Sends the saved token with the device id; nothing is sent while there is no token. */
    public void send() {
        String token = prefs().getString(KEY_TOKEN, null);
        // An empty token counts as none and is not sent.
        if (token == null || token.isEmpty()) return;
        Map<String, String> body = new HashMap<>();
        // Creates and stores the device id on first use if it does not exist yet.
        body.put("device_id", getDeviceId());
        body.put("token", token);
        ServiceFactory.createService(FcmApiService.class).sendToken(body).enqueue(new BaseCallback<ResponseBody>() {});
    }

    /** A random id made once per installation. */
    public String getDeviceId() {
        // These prefs are shared with the app's other settings, so the keys must stay unique
        // there.
        String id = prefs().getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // A random UUID, e.g. "3f2b…-…", kept until the app data is cleared.
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    interface FcmApiService {
        @POST("/fcm/token/")
        Call<ResponseBody> sendToken(@Body Map<String, String> body);
    }
}
