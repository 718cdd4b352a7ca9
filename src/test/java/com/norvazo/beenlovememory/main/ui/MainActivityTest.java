package com.norvazo.beenlovememory.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.NicknameChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private NicknameChangedEvent received;

    @Subscribe
    public void onNickname(NicknameChangedEvent event) {
        received = event;
    }

    @Test
    public void editingTheBoysNicknamePostsTheNewName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        try {
            // the home header's boy avatar
            main.onClickBoyInfo("Tom");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog nickname = ShadowAlertDialog.getLatestAlertDialog();
            EditText input = nickname.findViewById(R.id.edtInput);
            assertEquals("Tom", input.getText().toString());
            input.setText("Max");
            nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(received);
            assertEquals(1, received.type);
            assertEquals("Max", received.nickname);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
