/*
 * Turns screen-off and screen-on broadcasts into a start of LockScreenService, passing the screen
 * state in the screen_state extra.
 */
package com.norvazo.beenlovememory.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockScreenReceiver extends BroadcastReceiver {

    /**
     * Stored on the receiver instance, so an action other than the two checked here sends whatever
     * value was set last, or 0 if none was set yet.
     */
    private int type;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            type = Constants.SCREEN_OFF;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            type = Constants.SCREEN_ON;
        }
        Intent serviceIntent = new Intent(context, LockScreenService.class);
        serviceIntent.putExtra("screen_state", type);
        // The service is started for both screen-off and screen-on.
        context.startService(serviceIntent);
    }
}
