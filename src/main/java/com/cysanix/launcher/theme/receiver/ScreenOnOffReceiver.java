/*
 * Turns screen-off and screen-on broadcasts into a boolean and starts ScreenOnOffService again
 * with that boolean as the screenState extra.
 */
package com.cysanix.launcher.theme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysanix.launcher.theme.service.ScreenOnOffService;
import com.cysanix.launcher.theme.util.Logger;

public class ScreenOnOffReceiver extends BroadcastReceiver {

	private boolean screenOn;

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			Logger.log("@@@@@ ScreenOnOffReceiver / ACTION_SCREEN_OFF");
			screenOn = false;
		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			Logger.log("@@@@@ ScreenOnOffReceiver / ACTION_SCREEN_ON");
			screenOn = true;
        }
		// For any other action the field keeps its last value, which is false on a fresh instance,
		// and the service is still started with it.
		Intent i = new Intent(context, ScreenOnOffService.class);
        i.putExtra("screenState", screenOn);
        context.startService(i);
	}

}
