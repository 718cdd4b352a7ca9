package com.norvazo.beenlovememory.charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles power connect and disconnect broadcasts. A null intent is ignored.
 */
public class PowerConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                // A receiver has no task of its own, so the screen needs a new one.
                context.startActivity(new Intent(context, ChargingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {

            }
        }
    }
}
