// Stand-in for the image loader: a request loads its image off the main thread and hands the
// Bitmap, or the failure, to its target on the main thread.
package d.g.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class t {
	static final t loader = new t();

	// Where an image came from.
	public enum c_2 {
		NETWORK
	}

	public static t a() {
		return loader;
	}

	public Request a(String url) {
		return new Request(url);
	}

	public static class Request {
		final String url;

		Request(String url) {
			this.url = url;
		}

		public void a(final c0 target) {
			final Handler main = new Handler(Looper.getMainLooper());
			new Thread(() -> {
				try (InputStream in = new URL(url).openStream()) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null) {
						throw new IOException("Not an image: " + url);
					}
					main.post(() -> target.a(bitmap, c_2.NETWORK));
				} catch (Exception e) {
					main.post(() -> target.a(e, null));
				}
			}).start();
		}
	}
}
