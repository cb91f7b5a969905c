/*
 * Receives the deferred-link result through callback a and always ends by passing
 * MainActivity.onAppLinkResolved a target URL string, which is empty when none is found. A
 * non-null b_2 supplies the URI directly from its field a. Otherwise the launching intent's app
 * link data is checked for target_url. When present, an al_nav_in measurement event is built from
 * the intent and its extras, and it is broadcast through reflection before target_url is parsed as
 * the result. A failed broadcast is only logged.
 */
package blackjack;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import bolts.AppLinks;

import com.dornemex.jackking.MainActivity;

import d.b.g0.b_2;

import java.lang.reflect.Method;

public class DeepLinkHandler implements b_2.a_2 {
    public final MainActivity mainActivity;

    public DeepLinkHandler(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void a(b_2 deferredLinkData) {
        // Stays null when neither source yields a link, and the final call turns that into an
        // empty string.
        Uri targetUri = null;
        if (deferredLinkData != null) {
            // A non-null result object is used as is, even if its field a is null, and the
            // intent's app link data is then not consulted.
            targetUri = deferredLinkData.a;
        }
        else {
            // AppLinks gives null when the launching intent carries no app link data, and then the
            // result stays empty.
            Bundle appLinkData = AppLinks.getAppLinkData(mainActivity.getIntent());
            if (appLinkData != null) {
                String targetUrl = appLinkData.getString("target_url");
                if (targetUrl != null) {
                    // Broadcast an al_nav_in measurement event describing the inbound link.
                    Bundle eventArgs = new Bundle();
                    // Starts as the intent's plain extras and is replaced just below by the app
                    // link bundle whenever that is present.
                    Bundle extras = mainActivity.getIntent().getExtras();
                    Intent intent = mainActivity.getIntent();
                    // Looks up the app link data again; when present, its entries rather than the
                    // plain extras become the event arguments.
                    Bundle appLinkBundle = AppLinks.getAppLinkData(intent);
                    if (appLinkBundle != null) {
                        extras = appLinkBundle;
                        eventArgs = new Bundle();
                        // resolveActivity gives the component that would handle this intent, or
                        // null if none; only its short class name is recorded.
                        ComponentName callingApplication =
                                mainActivity.getIntent().resolveActivity(mainActivity.getPackageManager());
                        if (null != callingApplication) {
                            eventArgs.putString("class", callingApplication.getShortClassName());
                        }
                        if (mainActivity.getIntent().getData() != null) {
                            eventArgs.putString("inputURL", mainActivity.getIntent().getData().toString());
                        }
                        if (mainActivity.getIntent().getScheme() != null) {
                            eventArgs.putString("inputURLScheme", mainActivity.getIntent().getScheme());
                        }
                        // Each top-level entry is either a nested bundle, flattened one level into
                        // argumentName/subKey keys, or a plain value kept under its own key.
                        for (String argumentName : extras.keySet()) {
                            Object obj = extras.get(argumentName);
                            if (obj instanceof Bundle) {
                                for (String subKey : ((Bundle) obj).keySet()) {
                                    // The String returned by c.a_2.a is what the event stores for
                                    // each nested value.
                                    String value = c.a_2.a(((Bundle) obj).get(subKey));
                                    String sanitizedId = null;
                                    // Entries under referer_app_link get fixed names: subKey URL
                                    // in any case becomes refererURL, while an unknown subKey such
                                    // as foo becomes referer_app_link/foo.
                                    if (argumentName.equals("referer_app_link")) {
                                        if (subKey.equalsIgnoreCase("url")) {
                                            sanitizedId = "refererURL";
                                        } else if (subKey.equalsIgnoreCase("app_name")) {
                                            sanitizedId = "refererAppName";
                                        } else if (subKey.equalsIgnoreCase("package")) {
                                            sanitizedId = "sourceApplication";
                                        } else {
                                            sanitizedId = (argumentName + "/" + subKey);
                                        }
                                    } else {
                                        sanitizedId = (argumentName + "/" + subKey);
                                    }
                                    eventArgs.putString(
                                            sanitizedId,
                                            value);
                                }
                            } else {
                                String value = c.a_2.a(obj);
                                // The target_url entry is also parsed here so the event carries
                                // both the URL and its host; targetUri is overwritten after the
                                // broadcast by parsing targetUrl.
                                if (argumentName.equals("target_url")) {
                                    targetUri = Uri.parse(value);
                                    eventArgs.putString("targetURL", targetUri.toString());
                                    eventArgs.putString("targetURLHost", targetUri.getHost());
                                } else {
                                    eventArgs.putString(argumentName, value);
                                }
                            }

                        }
                    } else {
                        // Fallback when the second lookup finds no app link data: the raw intent
                        // data and every plain extra are recorded instead.
                        Uri inputUri = intent.getData();
                        if (inputUri != null) {
                            eventArgs.putString("intentData", inputUri.toString());
                        }
                        // getExtras returns null for an intent without extras, so the loop is
                        // guarded.
                        if (extras != null) {
                            for (String argumentName : extras.keySet()) {
                                eventArgs.putString(
                                        argumentName,
                                        c.a_2.a(extras.get(argumentName)));
                            }
                        }
                    }
                    Context context = mainActivity.getApplicationContext();
                    try {
                        // The broadcaster class and its getInstance(Context) and
                        // sendBroadcast(Intent) methods are looked up by name at run time. A
                        // missing class or method lands in the catch, and the event is dropped.
                        Class localBroadcastManagerClass =
                                Class.forName("b.q.a.a");
                        Method localBroadcastManagerMethod = localBroadcastManagerClass.getMethod(
                                "getInstance", Context.class);
                        Method localBroadcastSendBroadcast =
                                localBroadcastManagerClass.getMethod(
                                        "sendBroadcast", Intent.class);
                        // getInstance is static, so it is invoked with a null receiver.
                        Object broadcastManager = localBroadcastManagerMethod
                                .invoke(null, context);
                        // The event intent carries event_name al_nav_in and the collected
                        // arguments bundle under event_args.
                        Intent navInIntent =
                                new Intent("com.parse.bolts.measurement_event");
                        navInIntent.putExtra("event_name", "al_nav_in");

                        navInIntent.putExtra("event_args", eventArgs);
                        localBroadcastSendBroadcast.invoke(broadcastManager,
                                navInIntent);
                    } catch (Exception e) {
                        // The failure is logged at debug level and otherwise swallowed, so the
                        // link is still resolved below.
                        Log.d(c.a_2.class.getName(),
                                "LocalBroadcastManager in android support library " +
                                        "is required to raise bolts event.");
                    }

                    // The result in this branch always comes from the target_url string read at
                    // the start, whatever the loop parsed.
                    targetUri = Uri.parse(targetUrl);
                }
            }
        }
        // Reached on every path exactly once; a null targetUri is passed as an empty string.
        MainActivity.onAppLinkResolved(mainActivity, targetUri != null ? targetUri.toString() : "");
    }
}
