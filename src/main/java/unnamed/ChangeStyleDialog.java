/*
 * Shows a two-option picker for the lock-screen style and preselects the stored value. A new pick
 * writes "wave" or "flat" back through SettingsManager, reports it to the listener and closes the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvazo.beenlovememory.R;

public class ChangeStyleDialog extends Dialog {

	RadioGroup radioGroup;
	RadioButton rbWave,rbFlat;
	private LockScreenConfig appSetting;
	public ChangeStyleDialog(Activity activity, final OnChangeStyleListener listener) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(R.layout.dialog_change_style);
		// A fully transparent window background, so only the layout's own drawing shows around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		radioGroup = findViewById(R.id.radio_group);
		rbWave = findViewById(R.id.rbWave);
		rbFlat = findViewById(R.id.rbFlat);
		appSetting = SettingsManager.getInstance(getContext()).getSetting();
		// If the stored style is neither value, no button starts checked.
		if(appSetting.style.equals("wave"))
			radioGroup.check(R.id.rbWave);
		else if(appSetting.style.equals("flat"))
			radioGroup.check(R.id.rbFlat);
		// Registered after the preselection, so the check() calls above do not save, notify or
		// dismiss.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == R.id.rbWave) {
				appSetting.style = "wave";
			} else if (checkedId == R.id.rbFlat) {
				appSetting.style = "flat";
			}
			// Logs, for example, "click_change_style_flat".
			Analytics.logEvent(getContext(), "click_change_style_" + appSetting.style);
			SettingsManager.getInstance(getContext()).saveSetting(appSetting);
			listener.onChangeStyle(appSetting.style);
			dismiss();
		});
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window spans the full width, with its height fitting
        // the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
	public interface OnChangeStyleListener {
		 void onChangeStyle(String styleName);
	}
}
