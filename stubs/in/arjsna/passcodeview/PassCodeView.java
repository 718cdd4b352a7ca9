// Stand-in for arjsna PassCodeView (not on Maven Central): digit boxes over a key pad, reporting the typed text.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PassCodeView extends LinearLayout {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * This stub always shows four boxes. The library reads the box count from the view's digits
     * attribute.
     */
    private static final int DIGITS = 4;
    private final TextView boxes;
    private final List<Button> keys = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();
    private TextChangeListener listener;

    public PassCodeView(Context context) {
        this(context, null);
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        boxes = new TextView(context);
        boxes.setGravity(Gravity.CENTER);
        boxes.setTextSize(28);
        addView(boxes);
        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<"};
        for (String label : labels) {
            Button key = new Button(context);
            key.setText(label);
            key.setEnabled(!label.isEmpty());
            key.setOnClickListener(v -> onKey(label));
            keys.add(key);
            pad.addView(key);
        }
        addView(pad);
        refresh();
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        text.setLength(0);
        setError(false);
        refresh();
    }

    public String getPassCodeText() {
        return text.toString();
    }

    public void setError(boolean error) {
        boxes.setTextColor(error ? Color.RED : Color.WHITE);
    }

    public void setTypeFace(Typeface typeface) {
        boxes.setTypeface(typeface);
        for (Button key : keys) {
            key.setTypeface(typeface);
        }
    }

    public void setKeyTextColor(int colorRes) {
        int color = getResources().getColor(colorRes, getContext().getTheme());
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    private void onKey(String label) {
        if ("<".equals(label)) {
            if (text.length() == 0) {
                return;
            }
            text.deleteCharAt(text.length() - 1);
        } else if (text.length() < DIGITS) {
            text.append(label);
        } else {
            return;
        }
        setError(false);
        refresh();
        if (listener != null) {
            listener.onTextChanged(text.toString());
        }
    }

    private void refresh() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < DIGITS; i++) {
            s.append(i < text.length() ? '\u25A0' : '\u25A1').append(' ');
        }
        boxes.setText(s.toString().trim());
    }
}
