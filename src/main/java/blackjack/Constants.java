/*
 * Shared string keys and texts: the preferences file name, the alarm action, intent extras,
 * preference keys that also name fields of the backend's JSON answer, event names and the TLS
 * dialog's texts. Writers and readers across the app and the tests must use these same values, so
 * changing one breaks stored preferences or the reading of the backend's answer.
 */
package blackjack;

public class Constants {
    public static final String PREFS_NAME = "jackking";
    /**
     * KAR starts the reminder service only for a broadcast whose action equals this string.
     */
    public static final String ACTION_DAILY_ALARM = "com.dornemex.jackking.DAILY_ALARM";

    // Intent extras of WebTermsActivity
    public static final String JACKKING_MAIN_URL = "jackking_main_url";
    public static final String JACKKING_PUSH_FLAG = "jackking_push_flag";
    public static final String JACKKING_PUSH_ID = "jackking_push_id";

    // Preferences, and the backend's answer keys stored under the same name
    public static final String HOME_URL = "home_url";
    /**
     * WebTermsActivityTest shows this stored as false when the answer lacks it, and a true value
     * turning the stop-list checks off.
     */
    public static final String JACKKING_GAME_STATUS = "game_status";
    /**
     * Tests show the page loading this URL once when a page finishes, then storing an empty string
     * in its place.
     */
    public static final String KEY_PENDING_URL = "pending_url";
    public static final String KEY_STOP_URLS = "stop_urls";
    public static final String KEY_BLOCK_URLS = "block_urls";
    public static final String KEY_PUSH_EXTRA = "push_extra";
    public static final String JACKKING_HISTORY_BACK = "history_back";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_LISTS = "lists";
    public static final String KEY_PUSH_ID = "push_id";
    public static final String KEY_PUSH_TOKEN = "push_token";
    /**
     * Differs from KEY_PUSH_TOKEN: this is the preference key the tests read for the stored token.
     */
    public static final String PREF_PUSH_TOKEN = "pref_push_token";
    public static final String KEY_PUSH_SECRET = "push_secret";
    public static final String KEY_PUSH_CHANNEL = "push_channel";

    // In-app push answer
    public static final String JACKKING_PUSH_TEXT = "push_text";
    public static final String JACKKING_PUSH_DELAY = "push_delay";

    // Deposit answer
    public static final String JACKKING_RESPONSE_DATA_TYPE = "type";
    public static final String JACKKING_RESPONSE_DATA_TYPE_DEPOSIT = "deposit";
    public static final String JACKKING_RESPONSE_DATA_REGISTRATION = "registration";
    public static final String JACKKING_RESPONSE_DATA_AMOUNT = "amount";
    /**
     * Unlike its neighbours this is a value, the currency name, not a key.
     */
    public static final String JACKKING_RESPONSE_DATA_CURRENCY = "USD";
    public static final String JACKKING_RESPONSE_DATA_USER_ID = "user_id";

    // Events
    public static final String JACKKING_PUSH_OPEN = "push_open";
    public static final String JACKKING_PUSH_IMAGE_SHOWN = "push_image_shown";
    public static final String JACKKING_PUSH_IMAGE_CLICK = "push_image_click";

    // TLS error dialog
    public static final String JACKKING_TLS_ERROR_DIALOG =
            "The page's security certificate is not valid, so the page can't be opened.";
    public static final String JACKKING_OK_BUTTON_TLS_ERROR_DIALOG = "OK";
    public static final String JACKKING_CANCEL_BUTTON_TLS_ERROR_DIALOG = "Cancel";
}
