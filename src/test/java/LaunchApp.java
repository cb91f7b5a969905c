/*
 * Starts the app's launcher activity under Robolectric, optionally with an app link in the
 * al_applink_data extra, and prints the text of every TextView on its screen. If the launch
 * started WebTermsActivity, it then builds that page and prints the URL its WebView loaded.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.jackking.WebTermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app's launcher activity under Robolectric, its host, and prints what
 * its screen shows. -Dlink=URL hands it an app link; -Dmobileapi.backend=FILE picks the backend's data.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = System.getProperty("link");
        // Without the property the launch intent is left as it is, and the game table is shown.
        if (link != null) {
            Bundle appLinkData = new Bundle();
            appLinkData.putString("target_url", link);
            intent.putExtra("al_applink_data", appLinkData);
        }
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs tasks posted to the main looper, so work queued during setup has taken effect
        // before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the first started activity is checked, and it is followed only if it is
        // WebTermsActivity.
        if (started != null && WebTermsActivity.class.getName().equals(started.getComponent().getClassName())) {
            WebTermsActivity page = Robolectric.buildActivity(WebTermsActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("WebTermsActivity loaded " + page.agentWeb.getWebCreator().getWebView().getUrl());
        }
    }

    /**
     * Walks the view tree depth first; Buttons are TextViews, so their labels print too, and other
     * views are skipped.
     */
    static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
