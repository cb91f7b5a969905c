/*
 * Reacts only to the daily alarm action by starting KingService, which posts the reminder
 * notification; broadcasts with any other action are ignored.
 */
package com.dornemex.jackking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import blackjack.Constants;

public class KAR extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Constants.ACTION_DAILY_ALARM.equals(intent.getAction())) {
			context.startService(new Intent(context, KingService.class));
		}
	}
}
