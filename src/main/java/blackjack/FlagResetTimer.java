/*
 * Countdown whose only effect is clearing the activity's timerStarted flag once the full duration
 * has passed; ticks are ignored.
 */
package blackjack;

import android.os.CountDownTimer;

import com.dornemex.jackking.WebTermsActivity;

public class FlagResetTimer extends CountDownTimer {
    public final WebTermsActivity activity;

    public FlagResetTimer(WebTermsActivity activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // no-op
    }

    @Override
    public void onFinish() {
        activity.timerStarted = false;
    }
}
