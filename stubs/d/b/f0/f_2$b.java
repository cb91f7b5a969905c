// Stand-in for the ad SDK's flush of the logged app events: each is written to the log, then cleared.
package d.b.f0;

import android.util.Log;

public class f_2$b implements Runnable {
	public final m reason;

	public f_2$b(m reason) {
		this.reason = reason;
	}

	@Override
	public void run() {
		synchronized (l.pending) {
			for (String event : l.pending) {
				Log.i("d.b.f0.l", "flush (" + reason + "): " + event);
			}
			l.pending.clear();
		}
	}
}
