// Stand-in for hanks PasscodeView (not on Maven Central): four dots over a digit pad; sets (enter, confirm) or checks a passcode.
package com.hanks.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasscodeView extends LinearLayout {

    public static final int PASSCODE_TYPE_SET = 0;
    public static final int PASSCODE_TYPE_CHECK = 1;

    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);
    }

    private final TextView dots;
    private final TextView title;
    private final StringBuilder input = new StringBuilder();
    private int passcodeLength = 4;
    private int passcodeType = PASSCODE_TYPE_SET;
    private String localPasscode = "";
    private String firstInput;
    private PasscodeViewListener listener;

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextSize(28);
        addView(dots);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<"};
        for (String label : labels) {
            Button key = new Button(context);
            key.setText(label);
            key.setEnabled(!label.isEmpty());
            key.setOnClickListener(v -> onKey(label));
            keys.addView(key);
        }
        addView(keys);
        refresh();
    }

    public PasscodeView setPasscodeType(int passcodeType) {
        this.passcodeType = passcodeType;
        firstInput = null;
        input.setLength(0);
        refresh();
        return this;
    }

    public PasscodeView setLocalPasscode(String localPasscode) {
        this.localPasscode = localPasscode == null ? "" : localPasscode;
        if (!this.localPasscode.isEmpty()) {
            passcodeLength = this.localPasscode.length();
        }
        refresh();
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener listener) {
        this.listener = listener;
        return this;
    }

    private void onKey(String label) {
        if ("<".equals(label)) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (input.length() < passcodeLength) {
            input.append(label);
        }
        refresh();
        if (input.length() == passcodeLength) {
            complete(input.toString());
        }
    }

    private void complete(String code) {
        input.setLength(0);
        if (passcodeType == PASSCODE_TYPE_CHECK) {
            if (code.equals(localPasscode)) {
                success(code);
            } else {
                fail();
            }
        } else if (firstInput == null) {
            firstInput = code;
        } else if (firstInput.equals(code)) {
            firstInput = null;
            success(code);
        } else {
            firstInput = null;
            fail();
        }
        refresh();
    }

    private void success(String code) {
        dots.setTextColor(Color.GREEN);
        if (listener != null) {
            listener.onSuccess(code);
        }
    }

    /**
     * Only tints the dots red and tells the listener; the library also plays a shake animation on
     * a wrong passcode.
     */
    private void fail() {
        dots.setTextColor(Color.RED);
        if (listener != null) {
            listener.onFail();
        }
    }

    private void refresh() {
        if (passcodeType == PASSCODE_TYPE_CHECK) {
            title.setText("Enter passcode");
        } else {
            title.setText(firstInput == null ? "Enter new passcode" : "Confirm passcode");
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < passcodeLength; i++) {
            s.append(i < input.length() ? '\u25CF' : '\u25CB').append(' ');
        }
        dots.setText(s.toString().trim());
        if (input.length() > 0) {
            dots.setTextColor(Color.WHITE);
        }
    }
}
