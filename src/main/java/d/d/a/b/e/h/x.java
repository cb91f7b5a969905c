/*
 * Helpers for the app's analytics: a per-install id kept in the shared preferences, the current
 * locale, error logging, and event reporting to AppMetrica with id and country attributes.
 */
package d.d.a.b.e.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import blackjack.Constants;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class x {
    public static final String INSTALL_ID = "install_id";

    // A stable id of this install: made once, then kept in the app's preferences.
    public static synchronized String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(INSTALL_ID, "");
        // Synchronized so two first calls cannot each make and store a different id; apply writes
        // to disk later, but the in-memory preferences already hold the id for the next call.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(INSTALL_ID, id).apply();
        }
        return id;
    }

    public static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Sends the event with exactly two attributes, under the keys id and country.
     */
    public static void reportEvent(String event, String id, String country) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("id", id);
        attributes.put("country", country);
        YandexMetrica.reportEvent(event, attributes);
    }
}
