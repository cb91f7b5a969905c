// Stand-in for the ad SDK's app events logger: what it logs is kept until a flush
// (d.b.f0.f_2$b) writes it to the log.
package d.b.f0;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class l {
	static final List<String> pending = new ArrayList<>();

	public static l b(Context context) {
		return new l();
	}

	// Logs a purchase.
	public void a(BigDecimal amount, Currency currency, Bundle parameters, boolean implicitlyLogged) {
		keep("fb_mobile_purchase " + amount + " " + currency.getCurrencyCode() + " " + parameters);
	}

	// Logs an event.
	public void a(String eventName, Bundle parameters) {
		keep(eventName + " " + parameters);
	}

	static void keep(String event) {
		synchronized (pending) {
			pending.add(event);
		}
	}
}
