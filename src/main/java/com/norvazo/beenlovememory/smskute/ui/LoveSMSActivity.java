/*
 * Shows the love-SMS screen with a navigation drawer of message categories. Choosing a drawer
 * entry reloads the shared list adapter from SMSDBHelper with that category's key, closes the
 * drawer and sets a font-styled toolbar title. Tapping a row shares its text through ShareUtils.
 * Back closes an open drawer first and otherwise finishes. Category switching uses
 * SMSLoveListFragment.adapter, which exists once the fragment's view has been created.
 */
package com.norvazo.beenlovememory.smskute.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.norvazo.beenlovememory.smskute.adapter.SMSLoveListFragment;
import com.google.android.material.navigation.NavigationView;

import unnamed.FontUtils;
import unnamed.ShareUtils;
import com.norvazo.beenlovememory.smskute.db.SMSDBHelper;
import unnamed.SmsItem;

public class LoveSMSActivity extends AbstractActivityWithToolbar
  implements NavigationView.OnNavigationItemSelectedListener,
  SMSLoveListFragment.OnListFragmentInteractionListener {

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);

    // drawer_layout
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // Links the drawer to the toolbar button. syncState then makes the icon match the drawer's
    // current open or closed state.
    ActionBarDrawerToggle toggle =
      new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
        R.string.navigation_drawer_close);
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);

    // A null tint keeps each menu icon's own colours instead of one shared tint.
    navigationView.setItemIconTintList(null);

    View headerView = navigationView.getHeaderView(0);
    TextView navTitleSMS = headerView.findViewById(R.id.tvTitleSMS);
    // Restyles the header's existing title text with the display font, keeping the words from the
    // layout.
    navTitleSMS.setText(FontUtils.getTypeFaceString(this, navTitleSMS.getText().toString().trim(),
      FontUtils.BASEFIOLEXGIRL));

    // Registered with this activity as lifecycle owner, so the callback only runs while the
    // activity is started.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
          drawer.closeDrawer(GravityCompat.START);
        } else {
          finish();
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_love_sms;
  }

  @Override
  public boolean onNavigationItemSelected( MenuItem item ) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();

    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // Default title, kept for the love-SMS entry and for any id not matched below.
    String toolbarText = "Tin nhắn tình yêu";
    // Each branch pairs a menu id with a category key for getSMS and a title. The ids are compared
    // one after another, so a distinct id matches at most one branch.
    if (id == R.id.nav_love_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("tinhyeu"));
    }
    if (id == R.id.nav_morning_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("chaobuoisang"));
      toolbarText = "Chúc buổi sáng";
    }
    if (id == R.id.nav_funny_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("hay"));
      toolbarText = "Tin nhắn hay";
    }
    if (id == R.id.nav_night_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("ngungon"));
      toolbarText = "Chúc ngủ ngon";
    }
    if (id == R.id.nav_birthday_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("sinhnhat"));
      toolbarText = "Mừng sinh nhật";
    }
    if (id == R.id.nav_valentine_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("valentine"));
      toolbarText = "Valentine";
    }
    if (id == R.id.nav_noel_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("noel"));
      toolbarText = "Giáng sinh";
    }
    if (id == R.id.nav_new_year_sms) {
      SMSLoveListFragment.adapter.setData(SMSDBHelper.getInstance(this).getSMS("nammoi"));
      toolbarText = "Chúc mừng năm mới";
    }
    // The drawer closes and the title updates for every selection, including unmatched ids.
    // Returning true marks the item as handled.
    drawer.closeDrawer(GravityCompat.START);

    toolbar.setTitle(FontUtils.getTypeFaceString(this, toolbarText, FontUtils.BASEFIOLEXGIRL));
    return true;
  }

  @Override
  public void onListFragmentInteraction( SmsItem item ) {
    // Row taps from the fragment land here. The raw stored text is shared, without the year
    // substitution the adapter applies for display.
    ShareUtils.shareSMS(this, item.getNoidung());
  }

  @Override
  public void onPointerCaptureChanged( boolean hasCapture ) {
  }
}
