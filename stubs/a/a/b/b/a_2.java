// Stand-in for the app links helper: hands on to bolts.AppLinks (com.parse.bolts:bolts-applinks).
package a.a.b.b;

import android.content.Intent;
import android.os.Bundle;

import bolts.AppLinks;

public class a_2 {
	public static Bundle a(Intent intent) {
		return AppLinks.getAppLinkData(intent);
	}
}
