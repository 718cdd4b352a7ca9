/*
 * Shows the layout_phone_x view as a system overlay pinned to the top of the screen for as long as
 * the service lives. onCreate inflates the view, attaches it through the WindowManager and then
 * binds it, and onDestroy detaches it again.
 */
package com.norvazo.beenlovememory.phonex;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

public class PhoneXViewService extends Service {

    private WindowManager mWindowManager;
    private View mView;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_phone_x, null);

        // Spans the full screen width, takes the height of the layout's content, sits above other
        // windows and uses a translucent pixel format.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        mParams.gravity = Gravity.TOP;

        mWindowManager.addView(mView, mParams);
        ButterKnife.bind(this, mView);
    }

    private WindowManager.LayoutParams mParams;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            // Removes the overlay added in onCreate; without this the view would stay on screen
            // after the service stops.
            mWindowManager.removeView(mView);
        }
    }
}
