/*
 * Registers for push through Mobileapi.push using the install id from d.d.a.b.e.h.x. It then
 * copies the push id, token, secret, channel and extra from the JSON reply into the activity's
 * prefs.
 */
package blackjack;

import com.dornemex.jackking.WebTermsActivity;

import mobileapi.Mobileapi;

import org.json.JSONObject;

public class PushRegistrationTask implements Runnable {
    public final WebTermsActivity activity;

    public PushRegistrationTask(WebTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String pushResponse = Mobileapi.push("com.example.app",
                    d.d.a.b.e.h.x.installId(activity));
            // A reply that isn't valid JSON throws here, before any pref is written.
            JSONObject pushResponseJson = new JSONObject(pushResponse);
            // Each field is applied separately, and getString throws on a missing key. Fields
            // saved before a missing key therefore stay written while the later ones are skipped.
            activity.prefs.edit().putString(Constants.KEY_PUSH_ID,
                    pushResponseJson.getString(Constants.KEY_PUSH_ID)).apply();
            // The token is read with KEY_PUSH_TOKEN but stored under PREF_PUSH_TOKEN.
            activity.prefs.edit().putString(Constants.PREF_PUSH_TOKEN,
                    pushResponseJson.getString(Constants.KEY_PUSH_TOKEN)).apply();
            activity.prefs.edit().putString(Constants.KEY_PUSH_SECRET,
                    pushResponseJson.getString(Constants.KEY_PUSH_SECRET)).apply();
            activity.prefs.edit().putString(Constants.KEY_PUSH_CHANNEL,
                    pushResponseJson.getString(Constants.KEY_PUSH_CHANNEL)).apply();
            // optString gives an empty string when the extra is absent, so this field never stops
            // the task.
            activity.prefs.edit().putString(Constants.KEY_PUSH_EXTRA,
                    pushResponseJson.optString(Constants.KEY_PUSH_EXTRA)).apply();
        } catch (Exception x) {
            // Any failure is logged with the 0: prefix, and the task ends without retrying.
            d.d.a.b.e.h.x.logError(PushRegistrationTask.class.getName(), "0: " + x.getMessage());
        }
    }
}
