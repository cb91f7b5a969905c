// Stand-in for the ad SDK's app events queue: b_4 is the executor its flushes run on.
package d.b.f0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class f_2 {
	public static final Executor b_4 = Executors.newSingleThreadExecutor();
}
