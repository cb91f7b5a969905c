// Stand-in for the ad SDK's deferred app link data. The ad service is not rebuilt: the fetch
// answers that there is no deferred link, by calling back with null.
package d.b.g0;

import android.content.Context;
import android.net.Uri;

public class b_2 {
	public Uri a;

	public interface a_2 {
		void a(b_2 deferredLinkData);
	}

	public static void a(Context context, a_2 completionHandler) {
		completionHandler.a(null);
	}
}
