package com.norvazo.beenlovememory.main.ui.errorreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvazo.beenlovememory.R;

import unnamed.LanguageSettings;

/**
 * Shows the report ExceptionHandler passes under "error", with a button to send it on.
 */
public class CrashReportActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageSettings.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report);

        final String error = getIntent().getStringExtra("error");
        ((TextView) findViewById(R.id.tvError)).setText(error);

        findViewById(R.id.btnSendReport).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.crash_report_title));
            send.putExtra(Intent.EXTRA_TEXT, error);
            startActivity(Intent.createChooser(send, getString(R.string.crash_report_send)));
        });
        findViewById(R.id.btnCloseReport).setOnClickListener(v -> finish());
    }
}
