/*
 * Robolectric tests of WebTermsActivity against a backend answer read from a temporary JSON file.
 * They cover loading, the stored settings and push registration, the stop and block lists,
 * game_status, the pending URL, back navigation, deposit and registration events, the delayed
 * in-app image, the TLS dialog and the file chooser. The helpers open the page as MainActivity
 * does for an app link and replay page loads with client callbacks. They also poll until the app's
 * background threads end, because settings, push registration and deposit work run on threads
 * whose results land on the main looper.
 */
package com.dornemex.jackking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import blackjack.Constants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebTermsActivityTest {
    static final String HOME = "https://home.test/start";

    /**
     * The file path goes into the mobileapi.backend system property, which stays set for later
     * tests in the same JVM until another call replaces it.
     */
    static void backend(String json) throws Exception {
        Path file = Files.createTempFile("backend", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("mobileapi.backend", file.toString());
    }

    // The page as MainActivity starts it for an app link.
    static WebTermsActivity open(String url) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty URL would start nothing, and getNextStartedActivity would then return null.
        MainActivity.onAppLinkResolved(main, url);
        return Robolectric.buildActivity(WebTermsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static WebView view(WebTermsActivity page) {
        return page.agentWeb.getWebCreator().getWebView();
    }

    // Loads the page's current URL again, page callbacks included (and those of every later load).
    static void visit(WebTermsActivity page) {
        // After this call the shadow runs the page client's callbacks for this load and every
        // later one, so the stop and block checks and the page-finished work take place.
        shadowOf(view(page)).performSuccessfulPageLoadClientCallbacks();
        view(page).loadUrl(view(page).getUrl());
        shadowOf(getMainLooper()).idle();
    }

    static String lastLoaded(WebTermsActivity page) {
        return shadowOf(view(page)).getLastLoadedUrl();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about five seconds, idling the main looper each time
        // so results posted by background threads are applied, then fails if still not done.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Whether the threads that the app started (settings, push registration, deposit) have ended.
    static boolean backgroundDone() {
        // Relies on the default names Thread-0, Thread-1 and so on of unnamed threads; any other
        // unnamed thread in the JVM also counts as still running.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("Thread-"));
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    // The first visit: the page's settings and the push registration stored.
    static WebTermsActivity firstVisit(String url) throws Exception {
        WebTermsActivity page = open(url);
        visit(page);
        // Done when the home URL is stored and no such thread is still running.
        await(() -> !page.prefs.getString(Constants.HOME_URL, "").isEmpty() && backgroundDone());
        return page;
    }

    @Test
    public void pageLoadsWithCookiesAndFollowsPauseAndResume() throws Exception {
        backend("{}");
        WebTermsActivity page = open(HOME);
        assertEquals(HOME, lastLoaded(page));
        // The page turns cookie acceptance on, and opening it stops KingService.
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertEquals(KingService.class.getName(),
                shadowOf(page.getApplication()).getNextStoppedService().getComponent().getClassName());
        page.onPause();
        page.onResume();
        assertTrue(shadowOf(view(page)).wasOnPauseCalled());
        assertTrue(shadowOf(view(page)).wasOnResumeCalled());
    }

    @Test
    public void firstPageStoresSettingsAndPushRegistration() throws Exception {
        backend("{\"extra\": \"x1\", \"stop_urls\": [\"https://home.test/stop\"], \"block_urls\": [],"
                + " \"push_link\": \"https://home.test/promo\"}");
        WebTermsActivity page = firstVisit(HOME);
        assertEquals(HOME, page.prefs.getString(Constants.HOME_URL, ""));
        // game_status is stored as false when the answer lacks it.
        assertFalse(page.prefs.getBoolean(Constants.JACKKING_GAME_STATUS, true));
        assertEquals("x1", page.prefs.getString(Constants.KEY_EXTRA, ""));
        // Lists are stored as their JSON text, and push_link is stored under push_extra.
        assertEquals("[\"https://home.test/stop\"]", page.prefs.getString(Constants.KEY_STOP_URLS, ""));
        assertEquals("[]", page.prefs.getString(Constants.KEY_BLOCK_URLS, ""));
        assertEquals("https://home.test/promo", page.prefs.getString(Constants.KEY_PUSH_EXTRA, ""));
        // Push registration leaves a token, a secret and a channel, and the home URL is reported
        // to AppMetrica.
        for (String key : new String[]{Constants.PREF_PUSH_TOKEN, Constants.KEY_PUSH_SECRET, Constants.KEY_PUSH_CHANNEL}) {
            assertFalse(page.prefs.getString(key, "").isEmpty());
        }
        assertTrue(logged("AppMetrica", Constants.HOME_URL));
    }

    @Test
    public void stopListedPagesAndBlockListedResourcesLoadHomeAndClearHistory() throws Exception {
        backend("{\"stop_urls\": [\"https://home.test/stop\"], \"block_urls\": [\"https://ads.test/a.js\"]}");
        WebTermsActivity page = firstVisit(HOME);
        WebView view = view(page);
        // Loaded as a page, a block-listed URL stays; the block list acts only on resources.
        view.loadUrl("https://ads.test/a.js");
        shadowOf(getMainLooper()).idle();
        assertEquals("https://ads.test/a.js", lastLoaded(page));
        // A stop-listed page load is replaced by the home URL, and the next history update clears
        // the history.
        view.loadUrl("https://home.test/stop");
        shadowOf(getMainLooper()).idle();
        assertEquals(HOME, lastLoaded(page));
        page.pageClient.doUpdateVisitedHistory(view, HOME, false);
        assertTrue(shadowOf(view).wasClearHistoryCalled());

        view.loadUrl("https://home.test/other");
        // As a resource, a stop-listed URL changes nothing, while a block-listed one loads the
        // home URL.
        page.pageClient.onLoadResource(view, "https://home.test/stop");
        assertEquals("https://home.test/other", lastLoaded(page));
        page.pageClient.onLoadResource(view, "https://ads.test/a.js");
        assertEquals(HOME, lastLoaded(page));
    }

    @Test
    public void gameStatusTurnsThePageChecksOff() throws Exception {
        // With game_status true the stop list is not applied: the stop page stays loaded, disabled
        // is set, and back finishes the activity.
        backend("{\"game_status\": true, \"stop_urls\": [\"https://home.test/stop\"]}");
        firstVisit(HOME);
        WebTermsActivity page = open("https://home.test/stop");
        visit(page);
        assertTrue(page.disabled);
        assertEquals("https://home.test/stop", lastLoaded(page));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pendingUrlLoadsOnceWhenAPageFinishes() throws Exception {
        backend("{\"pending_url\": \"https://home.test/pending\"}");
        WebTermsActivity page = firstVisit(HOME);
        view(page).loadUrl("https://home.test/next");
        // Runs at most ten tasks and then requires the queue to be empty, so a pending URL that
        // kept reloading itself would fail the test.
        for (int task = 0; task < 10 && !shadowOf(getMainLooper()).isIdle(); task++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(getMainLooper()).isIdle());
        assertEquals("https://home.test/pending", lastLoaded(page));
        // After use the pending URL is cleared to an empty string.
        assertEquals("", page.pendingUrl);
    }

    @Test
    public void backReturnsHomeFromAnotherHostThenGoesBackThenLeaves() throws Exception {
        backend("{}");
        WebTermsActivity page = firstVisit(HOME);
        WebView view = view(page);
        // From another host, back loads the home URL instead of going back.
        view.loadUrl("https://other.test/page");
        page.onBackPressed();
        assertEquals(HOME, lastLoaded(page));
        shadowOf(view).pushEntryToHistory("https://home.test/a");
        shadowOf(view).pushEntryToHistory("https://home.test/b");
        // With history on the home host, back goes back once; the next press finishes the
        // activity.
        page.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void depositThenRegistrationThenNeitherAreReportedOncePer30Seconds() throws Exception {
        // The answer holds a deposit of 25.5, then a registration; each visit reports at most one
        // event, and the next is reported only after 30 seconds.
        backend("{\"events\": [{\"type\": \"deposit\", \"amount\": 25.5}, {\"type\": \"registration\"}]}");
        WebTermsActivity page = open(HOME);
        visit(page);
        // The deposit is flushed as fb_mobile_purchase 25.5 USD under the log tag d.b.f0.l, and
        // the amount is reported to AppMetrica.
        await(() -> logged("d.b.f0.l", "flush (EXPLICIT): fb_mobile_purchase 25.5 USD"));
        assertTrue(logged("AppMetrica", Constants.JACKKING_RESPONSE_DATA_AMOUNT + " {"));
        visit(page);
        // Within the 30 seconds the second visit reports nothing; the sleep gives any started
        // thread time to run.
        Thread.sleep(200);
        assertFalse(logged("d.b.f0.l", "fb_mobile_complete_registration"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        visit(page);
        await(() -> logged("d.b.f0.l", "flush (EXPLICIT): fb_mobile_complete_registration"));
        assertTrue(logged("AppMetrica", Constants.JACKKING_RESPONSE_DATA_REGISTRATION));

        // After both events a further visit adds no log lines.
        int lines = ShadowLog.getLogsForTag("d.b.f0.l").size();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        visit(page);
        Thread.sleep(200);
        assertEquals(lines, ShadowLog.getLogsForTag("d.b.f0.l").size());
    }

    @Test
    public void inAppImageShowsAfterItsDelayAndOpensThePushLink() throws Exception {
        File image = File.createTempFile("push", ".png");
        // A 4 by 4 PNG in a temporary file serves as the in-app image, which is due 5 seconds
        // after the page opens.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        backend("{\"push_link\": \"https://home.test/promo\", \"in_app_image\": \"" + image.toURI()
                + "\", \"in_app_delay\": 5}");
        firstVisit(HOME);
        WebTermsActivity page = open(HOME);
        await(WebTermsActivityTest::backgroundDone);
        // At 4 seconds no dialog exists; one more second shows it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(200);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(logged("AppMetrica", Constants.JACKKING_PUSH_IMAGE_SHOWN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the image loads push_link and reports the click.
        dialog.findViewById(R.id.img).performClick();
        assertEquals("https://home.test/promo", lastLoaded(page));
        assertTrue(logged("AppMetrica", Constants.JACKKING_PUSH_IMAGE_CLICK));
    }

    @Test
    public void tlsErrorDialogCancelsOnEitherButton() {
        WebTermsActivity page = open(HOME);
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        };
        // Both the positive and the negative button answer the handler with cancel, never proceed.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            page.pageClient.onReceivedSslError(view(page), handler, null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("cancelcancel", answers.toString());
    }

    @Test
    public void fileChooserHandsOnThePickedFileOrNothing() {
        WebTermsActivity page = open(HOME);
        Uri[][] received = new Uri[2][];
        // The first chooser returns a picked file with RESULT_OK; the second is cancelled with no
        // data.
        for (int i = 0; i < 2; i++) {
            final int call = i;
            ValueCallback<Uri[]> callback = value -> received[call] = value;
            shadowOf(view(page)).getWebChromeClient().onShowFileChooser(view(page), callback, null);
            Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(page).receiveResult(chooser, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    i == 0 ? new Intent().setData(Uri.parse("content://files/1")) : null);
        }
        assertArrayEquals(new Uri[]{Uri.parse("content://files/1")}, received[0]);
        // A cancelled chooser hands the callback null rather than an empty array.
        assertNull(received[1]);
    }
}
