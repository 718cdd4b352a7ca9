/*
 * Shows a purchase screen with two actions: one opens a chooser for an email draft addressed to a
 * sales inbox, and the other closes this screen and opens the code-entry screen. getLayoutId
 * supplies the layout to the toolbar base class, and onCreate fills the two bound text views right
 * after super.onCreate, so they must already be bound by then.
 */
package com.norvazo.beenlovememory.buyapp.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;

public class BuyAppActivity extends AbstractActivityWithToolbar {

    @BindView(R.id.btnBuyNow)
    TextView tvBuyNow;
    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_app;
    }

    @OnClick(2131755278)
    void onClickBuyNow() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"sales@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "I want to Buy App");
        intent.putExtra(Intent.EXTRA_TEXT, "[Fill out the information below/Nhập đầy đủ thông tin phía dưới:]\n- Activate Email/Email kích hoạt:...\n- Country/Quốc gia:...");

        try {
            // The chooser lets the user pick a mail app each time; if no app can take the intent,
            // startActivity throws and a toast is shown instead.
            startActivity(Intent.createChooser(intent, "Send mail to BUY"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getBaseContext(),
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(2131755279)
    void onClickEnterCode() {
        // Finishing first takes this screen off the back stack, so pressing back on the code
        // screen does not return here.
        finish();
        startActivity(new Intent(BuyAppActivity.this, EnterCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button label joins two string resources as "A (B)", for example title "X" and price
        // "Y" give "X (Y)".
        tvBuyNow.setText(String.format("%s (%s)", getResources().getString(R.string.title_buy_now), getResources().getString(R.string.title_price)));
        tvStatus.setText(getResources().getString(R.string.title_status_free));
    }
}
