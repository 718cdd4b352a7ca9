package com.norvazo.beenlovememory.datechanged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvazo.beenlovememory.notifications.UpdateNotiIntentService;

/**
 * On each minute tick the day count may have moved on: refreshes the notification and the widgets.
 */
public class DateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UpdateNotiIntentService.updateNotiWidget(context);
    }
}
