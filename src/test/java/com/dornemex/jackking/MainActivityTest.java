/*
 * Robolectric tests of MainActivity and the daily reminder: one round through the buttons, an app
 * link in the launch intent or a deferred link opening WebTermsActivity, and the path from alarm
 * to service to notification. The reminder test uses WebTermsActivityTest's helpers to set the
 * backend's answer and to store a home URL between two alarm firings.
 */
package com.dornemex.jackking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import blackjack.Constants;
import blackjack.DeepLinkHandler;

import d.b.g0.b_2;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String LINK = "https://home.test/start";

    @Test
    public void roundThroughTheButtonsFollowsTheRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dealButton.performClick();
        assertEquals(2, main.game.player.hand.getCardCount());
        assertEquals(2, main.game.dealer.hand.getCardCount());
        String playerText = main.playerView.getText().toString();
        // The hand text starts with the name, a colon and the first rank followed by a comma, and
        // ends with the value in brackets.
        assertTrue(playerText, playerText.startsWith("Player 1: " + main.game.player.hand.cards.get(0).rank + ", "));
        assertTrue(playerText, playerText.endsWith("(" + main.game.player.getHandValue() + ")"));
        main.hitButton.performClick();
        assertEquals(3, main.game.player.hand.getCardCount());
        // Stand lets the dealer draw and ends the round; if the hit already busted the player, the
        // round is over and Stand is ignored.
        main.standButton.performClick();
        assertTrue(main.roundOver);
        int dealer = main.game.dealer.getHandValue();
        // Either the player busted on the hit or the dealer drew to at least 17.
        assertTrue(main.game.player.hand.isBusted() || dealer >= 17);
        String winner = main.game.determineWinner(main.game.players);
        assertEquals("Winner: " + winner, main.winnerView.getText().toString());
        // After one round at a bet of 10 the chips are 20 for a win and 0 for a loss.
        assertEquals("Chips: " + (winner.equals("Player 1") ? 20 : 0), main.chipsView.getText().toString());
    }

    @Test
    public void appLinkDataOpensItsPageAndSendsTheNavInEvent() {
        Bundle appLinkData = new Bundle();
        appLinkData.putString("target_url", LINK);
        // The link arrives as target_url inside the al_applink_data bundle of the launch intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("al_applink_data", appLinkData);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebTermsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LINK, started.getStringExtra(Constants.JACKKING_MAIN_URL));
        // The last broadcast must be the al_nav_in event naming the link as targetURL.
        List<Intent> broadcasts = shadowOf(main.getApplication()).getBroadcastIntents();
        Intent event = broadcasts.get(broadcasts.size() - 1);
        assertEquals("al_nav_in", event.getStringExtra("event_name"));
        assertEquals(LINK, event.getBundleExtra("event_args").getString("targetURL"));
    }

    @Test
    public void deferredLinkOpensItsPageWithoutEventAndNoLinkKeepsTheTable() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        // A b_2 whose a field holds the link is handed straight to the handler, with no launch
        // intent involved.
        b_2 deferred = new b_2();
        deferred.a = Uri.parse(LINK);
        new DeepLinkHandler(main).a(deferred);
        assertEquals(LINK, shadowOf(main).getNextStartedActivity().getStringExtra(Constants.JACKKING_MAIN_URL));
        // Unlike the launch-intent case, no event broadcast is sent.
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().isEmpty());
    }

    /**
     * Kept from the last fireDailyAlarm so a test can destroy the service and check that the
     * notification is removed.
     */
    static ServiceController<KingService> reminder;

    // Fires the alarm that MainActivity scheduled; the reminder service it starts posts the notification.
    static Intent fireDailyAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // MainActivity's alarm must repeat daily and fire at 18 o'clock local time.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(18, time.get(Calendar.HOUR_OF_DAY));
        // Sending the alarm's pending intent and idling delivers the broadcast to KAR, whose
        // service start is read back below.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        // The service is created and started here because Robolectric only records the start
        // request.
        reminder = Robolectric.buildService(KingService.class, service).create().startCommand(0, 1);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(KingService.NOTIFICATION_ID);
        // The intent the notification would open on a tap.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void dailyReminderOpensTheTableThenTheHomePageAsAPushOpen() throws Exception {
        WebTermsActivityTest.backend("{}");
        Intent tap = fireDailyAlarm();
        // No home URL is stored yet, so the tap opens the table.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // The first visit stores the home URL and a push id, so the second alarm's tap opens the
        // page as a push open carrying that id.
        String pushId = WebTermsActivityTest.firstVisit(LINK).prefs.getString(Constants.KEY_PUSH_ID, "");
        tap = fireDailyAlarm();
        assertEquals(WebTermsActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(Constants.JACKKING_PUSH_FLAG, false));
        assertEquals(pushId, tap.getStringExtra(Constants.JACKKING_PUSH_ID));
        WebTermsActivity page = Robolectric.buildActivity(WebTermsActivity.class, tap).setup().get();
        assertEquals(LINK, WebTermsActivityTest.lastLoaded(page));
        // Opening the page from the tap reports push_open with the push id to AppMetrica.
        assertTrue(WebTermsActivityTest.logged("AppMetrica", Constants.JACKKING_PUSH_OPEN + " {"));
        assertTrue(WebTermsActivityTest.logged("AppMetrica", pushId));
        // Destroying the service cancels the notification posted under NOTIFICATION_ID.
        reminder.destroy();
        assertNull(shadowOf(page.getSystemService(NotificationManager.class)).getNotification(KingService.NOTIFICATION_ID));
    }
}
