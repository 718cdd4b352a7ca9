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

            } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {

            }
        }
    }
}
