// Stand-in for the ad SDK's implicit purchase logging setting: off.
package d.b.f0.t;

public class h {
	public static boolean a() {
		return false;
	}
}
