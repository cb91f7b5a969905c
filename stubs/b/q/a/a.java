// Stand-in for the support library's local broadcast manager: it delivers a broadcast inside this app.
package b.q.a;

import android.content.Context;
import android.content.Intent;

public class a {
	public final Context context;

	a(Context context) {
		this.context = context;
	}

	public static a getInstance(Context context) {
		return new a(context.getApplicationContext());
	}

	public void sendBroadcast(Intent intent) {
		// A package-limited system broadcast, not LocalBroadcastManager's in-process delivery.
		context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
	}
}
