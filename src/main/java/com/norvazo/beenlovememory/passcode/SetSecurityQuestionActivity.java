/*
 * Lets the user either set a security question and answer for a passcode handed in by the caller,
 * or, in forgot mode, answer the saved question to go on to choosing a new passcode. onCreate
 * reads the EXTRA_FORGOT_MODE flag once and shows either the stored question as fixed text or a
 * spinner of preset questions, whose listener keeps selected_question current. onClickApply, bound
 * to the apply button, branches on the same flag: it either checks the typed answer against the
 * stored one or writes passcode, question and answer into the settings object and saves it.
 */
package com.norvazo.beenlovememory.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;

import unnamed.FontUtils;
import unnamed.SettingsManager;
import unnamed.LockScreenConfig;
import unnamed.Analytics;

public class SetSecurityQuestionActivity extends AppCompatActivity {
    @BindView(R.id.mySpinner)
    Spinner spinner;
    @BindView(R.id.edtAnswer)
    EditText edtAnswer;
    @BindView(R.id.tvDplQuestion)
    TextView tvDplQuestion;
    @BindView(R.id.title)
    TextView title;
    /**
     * Holds the text of the last spinner item reported to the listener; it stays empty until a
     * selection callback arrives.
     */
    private String selected_question = "";
    /**
     * Set once in onCreate from the intent; onClickApply relies on it to choose between checking
     * an answer and saving a new one.
     */
    boolean forgotMode = false;

    @OnClick(R.id.btnApply)
    public void onClickApply() {
        // A blank or whitespace-only answer is rejected in both modes before any settings are read
        // or written.
        if (edtAnswer.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_your_answer), Toast.LENGTH_SHORT).show();
        } else {
            LockScreenConfig setting = SettingsManager.getInstance(this).getSetting();
            if (forgotMode) {
                // The comparison is exact and case-sensitive on trimmed text, matching how the
                // answer is trimmed when saved below; for example "Paris" against a stored "paris"
                // fails.
                if (setting.security_passcode_answer.equals(edtAnswer.getText().toString().trim())){
                    // Finishing first removes this screen, so going back from the passcode screen
                    // does not return here.
                    finish();
                    startActivity(new Intent(this, PassCodeActivity2.class).putExtra("action_pass_code", 0)
                            .putExtra("EXTRA_SET_NEW_PASSCODE_AFTER_FORGOT", true));
                } else {
                    Toast.makeText(this, getString(R.string.answer_incorrect), Toast.LENGTH_SHORT).show();
                }

            } else {
                Analytics.logEvent(this, "click_save_question_security");
                // The passcode is not entered on this screen; it arrives through EXTRA_PASSCODE
                // from the caller, and if that extra is absent getStringExtra returns null and
                // null is stored.
                setting.passcode_v2 = getIntent().getStringExtra("EXTRA_PASSCODE");
                // If the spinner never reported a selection, the empty initial value is what gets
                // saved.
                setting.security_passcode_question = selected_question;
                setting.security_passcode_answer = edtAnswer.getText().toString().trim();

                // Passcode, question and answer are persisted together in this one saveSetting
                // call.
                SettingsManager.getInstance(this).saveSetting(setting);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_security_question);
        // Pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning the insets unconsumed lets child views receive them as well.
            return insets;
        });
        // Binding must follow setContentView so the bound views exist; every field access below
        // depends on it.
        ButterKnife.bind(this);
        FontUtils.setFont(this, findViewById(R.id.main));

        forgotMode = getIntent().getBooleanExtra("EXTRA_FORGOT_MODE", false);

        // In forgot mode the saved question is shown read-only and the spinner container is
        // hidden, so the user cannot change which question is asked.
        if (forgotMode) {
            LockScreenConfig setting = SettingsManager.getInstance(this).getSetting();
            tvDplQuestion.setVisibility(View.VISIBLE);
            findViewById(R.id.viewSpinner).setVisibility(View.GONE);
            tvDplQuestion.setText(setting.security_passcode_question);
            title.setText(getString(R.string.enter_security_answer_title));
        } else {
            tvDplQuestion.setVisibility(View.GONE);
            findViewById(R.id.viewSpinner).setVisibility(View.VISIBLE);
            title.setText(getString(R.string.set_security_question_title));
        }


        //Creating the ArrayAdapter instance having the security question list
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.arr_question_security, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner.setAdapter(adapter);
        // The adapter and listener are installed in both modes, but in forgot mode onClickApply
        // never reads selected_question.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_question = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
