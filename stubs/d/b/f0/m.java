// Stand-in for the ad SDK's flush reasons.
package d.b.f0;

public enum m {
	EXPLICIT
}
