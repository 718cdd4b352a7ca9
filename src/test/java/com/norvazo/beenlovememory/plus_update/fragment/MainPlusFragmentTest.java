package com.norvazo.beenlovememory.plus_update.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.NicknameChangedEvent;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class MainPlusFragmentTest {

    public static class Host extends AppCompatActivity implements MainPlusFragment.OnFragmentInteractionListener {
        String clicked;

        @Override
        public void onFragmentInteraction(Uri uri) {
        }

        @Override
        public void onClickBoyInfo(String nickName) {
            clicked = nickName;
        }

        @Override
        public void onClickGirlInfo(String nickName) {
            clicked = nickName;
        }
    }

    @Test
    public void nicknameEventShowsOnHeaderAndIsSaved() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        Host host = controller.setup().get();
        MainPlusFragment fragment = MainPlusFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) fragment.getView().findViewById(R.id.pager)).getAdapter().getCount());

        EventBus.getDefault().post(new NicknameChangedEvent(1, "Alex"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView boy = fragment.getView().findViewById(R.id.tvNicknameBoy);
        assertEquals("Alex", boy.getText().toString());
        assertEquals("Alex", UserDataManager.getInstance(host).getData().getDplNameOne());

        fragment.getView().findViewById(R.id.ivAvaBoy).performClick();
        assertEquals("Alex", host.clicked);
    }
}
