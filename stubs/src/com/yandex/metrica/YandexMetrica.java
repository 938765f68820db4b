// Stand-in for com.yandex.metrica.YandexMetrica (AppMetrica SDK): analytics is not rebuilt here, so
// the calls only record what was reported, in memory, for a test or run to read.
package com.yandex.metrica;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {

    /** Names of the reported events, oldest first. */
    public static final List<String> reportedEvents = Collections.synchronizedList(new ArrayList<>());

    private static String apiKey;

    private YandexMetrica() {
    }

    public static void activate(Context context, String key) {
        apiKey = key;
    }

    public static boolean isActivated() {
        return apiKey != null;
    }

    public static void reportEvent(String eventName) {
        reportedEvents.add(eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        reportedEvents.add(eventName + " " + attributes);
    }
}
