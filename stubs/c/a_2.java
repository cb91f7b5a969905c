// Stand-in for the app link measurement event's helper: a value as the string the event carries.
package c;

public class a_2 {
	public static String a(Object value) {
		return value == null ? null : value.toString();
	}
}
