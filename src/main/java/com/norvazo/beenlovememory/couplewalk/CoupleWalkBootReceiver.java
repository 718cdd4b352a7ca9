package com.norvazo.beenlovememory.couplewalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Puts the walking couple back on the screen after the phone restarts, when they were left on.
 */
public class CoupleWalkBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            CoupleWalkManager.startIfEnabled(context);
        }
    }
}
