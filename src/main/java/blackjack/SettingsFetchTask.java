package blackjack;

import com.dornemex.jackking.WebTermsActivity;

import mobileapi.Mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsFetchTask implements Runnable {
    public final WebTermsActivity activity;
    public final String token;

    public SettingsFetchTask(WebTermsActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            String pendingResponse = Mobileapi.setRegPageURL(
                    "com.example.app", d.d.a.b.e.h.x.d(activity), token);
            String prefToken = activity.prefs.getString(Constants.HOME_URL, "");
            if (!prefToken.isEmpty()) {
                return;
            }
            JSONObject pendingJson = new JSONObject(pendingResponse);
            prefToken = pendingJson.getString(Constants.HOME_URL);
            activity.prefs.edit().putString(Constants.HOME_URL, prefToken).apply();
            boolean enabled = pendingJson.getBoolean(Constants.JACKKING_GAME_STATUS);
            activity.prefs.edit().putBoolean(Constants.JACKKING_GAME_STATUS, enabled).apply();
            activity.pendingUrl = pendingJson.getString(Constants.KEY_PENDING_URL);
            activity.prefs.edit().putString(Constants.KEY_PENDING_URL, activity.pendingUrl).apply();
            String extra = pendingJson.getString(Constants.KEY_EXTRA);
            activity.prefs.edit().putString(Constants.KEY_EXTRA, extra).apply();
            JSONObject listsJson = pendingJson.getJSONObject(Constants.KEY_LISTS);
            JSONArray stopJson = listsJson.getJSONArray(Constants.KEY_STOP_URLS);
            JSONArray blockJson = listsJson.getJSONArray(Constants.KEY_BLOCK_URLS);
            activity.stopUrlsJson = stopJson.toString().replaceAll("\\\\", "");
            activity.blockUrlsJson = blockJson.toString().replaceAll("\\\\", "");
            activity.prefs.edit().putString(Constants.KEY_STOP_URLS, activity.stopUrlsJson).apply();
            activity.prefs.edit().putString(Constants.KEY_BLOCK_URLS, activity.blockUrlsJson).apply();
            activity.stopUrlsEnabled = activity.stopUrlsJson.length() > 2;
            activity.blockUrlsEnabled = activity.blockUrlsJson.length() > 2;
        } catch (Exception x) {
            d.d.a.b.e.h.x.a(SettingsFetchTask.class.getName(), "2: " + x.getMessage());
        }
    }
}
