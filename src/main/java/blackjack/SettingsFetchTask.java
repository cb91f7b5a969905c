/*
 * Sends pageUrl through Mobileapi.setRegPageURL. Only while no home URL is saved, it stores the
 * reply's home URL, game status, pending URL, extra, and stop and block URL lists in the
 * activity's prefs and fields. It also derives the two enabled flags from those lists.
 */
package blackjack;

import com.dornemex.jackking.WebTermsActivity;

import mobileapi.Mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsFetchTask implements Runnable {
    public final WebTermsActivity activity;
    public final String pageUrl;

    public SettingsFetchTask(WebTermsActivity activity, String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        try {
            // The request is sent on every run before the home URL check, so it goes out even when
            // the reply is then ignored.
            String pendingResponse = Mobileapi.setRegPageURL(
                    "com.example.app", d.d.a.b.e.h.x.installId(activity), pageUrl);
            String homeUrl = activity.prefs.getString(Constants.HOME_URL, "");
            // A non-empty saved home URL means settings were already stored, and the reply is
            // discarded.
            if (!homeUrl.isEmpty()) {
                return;
            }
            JSONObject pendingJson = new JSONObject(pendingResponse);
            // Values are read and saved one at a time, so a missing key stops processing partway
            // with the earlier values already saved.
            homeUrl = pendingJson.getString(Constants.HOME_URL);
            activity.prefs.edit().putString(Constants.HOME_URL, homeUrl).apply();
            boolean gameStatus = pendingJson.getBoolean(Constants.JACKKING_GAME_STATUS);
            activity.prefs.edit().putBoolean(Constants.JACKKING_GAME_STATUS, gameStatus).apply();
            activity.pendingUrl = pendingJson.getString(Constants.KEY_PENDING_URL);
            activity.prefs.edit().putString(Constants.KEY_PENDING_URL, activity.pendingUrl).apply();
            String extra = pendingJson.getString(Constants.KEY_EXTRA);
            activity.prefs.edit().putString(Constants.KEY_EXTRA, extra).apply();
            JSONObject listsJson = pendingJson.getJSONObject(Constants.KEY_LISTS);
            JSONArray stopJson = listsJson.getJSONArray(Constants.KEY_STOP_URLS);
            JSONArray blockJson = listsJson.getJSONArray(Constants.KEY_BLOCK_URLS);
            // Every backslash is removed from the serialized array text, including any that escape
            // characters inside its strings.
            activity.stopUrlsJson = stopJson.toString().replaceAll("\\\\", "");
            activity.blockUrlsJson = blockJson.toString().replaceAll("\\\\", "");
            activity.prefs.edit().putString(Constants.KEY_STOP_URLS, activity.stopUrlsJson).apply();
            activity.prefs.edit().putString(Constants.KEY_BLOCK_URLS, activity.blockUrlsJson).apply();
            // The flags test the serialized length: an empty list prints as [] with length 2, so
            // any entry makes it longer and enables the list.
            activity.stopUrlsEnabled = activity.stopUrlsJson.length() > 2;
            activity.blockUrlsEnabled = activity.blockUrlsJson.length() > 2;
        } catch (Exception x) {
            // Failures are logged with the 2: prefix, and fields set before the failure keep their
            // new values.
            d.d.a.b.e.h.x.logError(SettingsFetchTask.class.getName(), "2: " + x.getMessage());
        }
    }
}
