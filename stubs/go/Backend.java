// Stand-in for the app's backend server, which mobileapi.Mobileapi's natives reach through
// libgojni.so (stubs/jni/gojni.c). It answers from the request and from its data file:
// stubs/backend.json, or the file that the system property mobileapi.backend names, read at
// each call. It loads outside Robolectric's sandbox: no android.* class here, it logs to System.out.
package go;

import blackjack.Constants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Backend {
	// How many of each data file's events have been answered.
	static final Map<String, Integer> eventsAnswered = new HashMap<>();

	public static synchronized String call(String method, String[] args) {
		try {
			String file = System.getProperty("mobileapi.backend", "stubs/backend.json");
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
			JSONObject answer = new JSONObject();
			switch (method) {
				case "setRegPageURL": // package, user, page URL
					answer.put(Constants.HOME_URL, args[2]);
					answer.put(Constants.JACKKING_GAME_STATUS, data.optBoolean("game_status", false));
					answer.put(Constants.KEY_PENDING_URL, data.optString("pending_url"));
					answer.put(Constants.KEY_EXTRA, data.optString("extra"));
					JSONObject lists = new JSONObject();
					lists.put(Constants.KEY_STOP_URLS, list(data, "stop_urls"));
					lists.put(Constants.KEY_BLOCK_URLS, list(data, "block_urls"));
					answer.put(Constants.KEY_LISTS, lists);
					break;
				case "push": // package, user
					answer.put(Constants.KEY_PUSH_ID, UUID.nameUUIDFromBytes((args[0] + "/" + args[1]).getBytes(StandardCharsets.UTF_8)).toString());
					answer.put(Constants.KEY_PUSH_TOKEN, UUID.randomUUID().toString());
					answer.put(Constants.KEY_PUSH_SECRET, UUID.randomUUID().toString());
					answer.put(Constants.KEY_PUSH_CHANNEL, "user-" + args[1]);
					answer.put(Constants.KEY_PUSH_EXTRA, data.optString("push_link"));
					break;
				case "getDeposit": // user
					JSONArray events = list(data, "events");
					int next = eventsAnswered.merge(file, 1, Integer::sum) - 1;
					JSONObject event = next < events.length() ? events.getJSONObject(next) : new JSONObject();
					String type = event.optString("type");
					answer.put(Constants.JACKKING_RESPONSE_DATA_TYPE,
							type.equals("deposit") ? Constants.JACKKING_RESPONSE_DATA_TYPE_DEPOSIT
							: type.equals("registration") ? Constants.JACKKING_RESPONSE_DATA_REGISTRATION : "none");
					answer.put(Constants.JACKKING_RESPONSE_DATA_AMOUNT, event.optDouble("amount", 0));
					break;
				case "pushInApp": // package, user
					answer.put(Constants.JACKKING_PUSH_TEXT, data.optString("in_app_image"));
					answer.put(Constants.JACKKING_PUSH_DELAY, data.optInt("in_app_delay", 0));
					break;
				case "notifyOpen": // package, user, push id
					System.out.println("backend: push " + args[2] + " opened by user " + args[1]);
					break;
			}
			return answer.toString();
		} catch (Exception e) {
			System.out.println("backend: " + method + " failed: " + e);
			return "{}";
		}
	}

	static JSONArray list(JSONObject data, String name) {
		JSONArray list = data.optJSONArray(name);
		return list != null ? list : new JSONArray();
	}
}
