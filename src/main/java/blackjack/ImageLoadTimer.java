/*
 * After the countdown ends, fetches imageUrl through d.g.a.t and opens the activity's image dialog
 * with the resulting bitmap and linkUrl; ticks do nothing.
 */
package blackjack;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

import com.dornemex.jackking.WebTermsActivity;

public class ImageLoadTimer extends CountDownTimer {
    public final WebTermsActivity activity;
    public final String imageUrl;
    public final String linkUrl;

    public ImageLoadTimer(WebTermsActivity activity, long duration, long interval,
                   String imageUrl, String linkUrl) {
        // duration and interval are passed to CountDownTimer in milliseconds.
        super(duration, interval);
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // no-op
    }

    @Override
    public void onFinish() {
        // Only the Bitmap callback acts; the other two are empty, so a failed load shows and
        // reports nothing.
        d.g.a.t.a().a(imageUrl).a(new d.g.a.c0() {
            @Override
            public void a(Bitmap bitmap, d.g.a.t.c_2 loadedFrom) {
                WebTermsActivity.openImageDialog(activity, bitmap, linkUrl);
            }

            @Override
            public void a(Drawable errorDrawable) {
            }

            @Override
            public void a(Exception e, Drawable placeHolderDrawable) {
            }
        });
    }
}
