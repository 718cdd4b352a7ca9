/*
 * Shows a lock-screen page with the date, the clock, an AM/PM label, a day count from the start
 * date held by UserDataManager, and two avatar images. onCreateView inflates the layout, binds the
 * views through ButterKnife, applies a font, starts a shimmer on tv and hooks setDate to the
 * clock's text changes, so the labels refresh each time the clock text changes. onStart loads the
 * two avatar bitmaps only when their fields are null. onStop clears them through release, so each
 * stop and start cycle reads them from ImageStorage again.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.view.CustomDigitalClock;
import com.romainpiel.shimmer.ShimmerTextView;
import com.romainpiel.shimmer.Shimmer;

import java.text.ParseException;
import java.util.Calendar;

import unnamed.AnalyticsTracker;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.StringUtils;

public class New3LockScreenFragment extends Fragment {
	@BindView(R.id.tvDate)
	TextView tvDate;
	@BindView(R.id.tvTime)
	TextView tvTime;
	@BindView(R.id.tvAM)
	TextView tvAM;
	@BindView(R.id.tvDayCount)
	TextView tvDayCount;
	@BindView(R.id.ivAvaOne)
	ImageView ivAvaOne;
	@BindView(R.id.ivAvaTwo)
	ImageView ivAvaTwo;
	@BindView(R.id.shimmer_tv)
	ShimmerTextView tv;

	Shimmer shimmer;
	CustomDigitalClock clock;
	/**
	 * Created once when the fragment is built. setDate resets this same instance to the current time on every call.
	 */
	final Calendar now = Calendar.getInstance();

	/**
	 * Cached avatar bitmaps; null means not yet loaded or already released, and either case makes
	 * onStart load them again from ImageStorage.
	 */
	Bitmap avatarOne;
	Bitmap avatarTwo;

	/**
	 * Drops both bitmap references and asks for garbage collection; the image views are not
	 * touched, so they keep showing their image until onStart sets one again.
	 */
	private void release() {
		avatarOne = null;
		avatarTwo = null;
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new3_lock_screen, container, false);
		ButterKnife.bind(this, rootView);

		AnalyticsTracker.getInstance(getActivity()).trackScreen("V4 StarLockScreen");

		if (isAdded()) {
			setFont(rootView);

			shimmer = new Shimmer();
			shimmer.start(tv);

			// Same view as tvTime, since both use R.id.tvTime, cast to CustomDigitalClock so
			// setDate can read isAM and the watcher below can follow its text changes.
			clock = rootView.findViewById(R.id.tvTime);
			// Filled once before the watcher is attached, so the labels show at once rather than
			// after the first clock change.
			setDate();
			// refresh the date labels whenever the clock text changes
			clock.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					setDate();
				}
			});
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (isAdded()) {
			// When ImageStorage returns no bitmap, the field stays null, the placeholder drawable
			// below is shown, and the next onStart tries to load it again.
			if (avatarOne == null) {
				ImageStorage imageStorage = ImageStorage.init(getContext(), "avatar_male");
				avatarOne = imageStorage.getScreenBitmap();
			}
			if (avatarTwo == null) {
				ImageStorage imageStorage = ImageStorage.init(getContext(), "avatar_female");
				avatarTwo = imageStorage.getScreenBitmap();
			}
			if (null != avatarOne) {
				ivAvaOne.setImageBitmap(avatarOne);
			} else {
				ivAvaOne.setImageResource(R.drawable.no_avatar_male);
			}
			if (null != avatarTwo) {
				ivAvaTwo.setImageBitmap(avatarTwo);
			} else {
				ivAvaTwo.setImageResource(R.drawable.no_avatar_female);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (isAdded()) {
			release();
		}
	}

	public void setDate() {
		if (isAdded()) {
			if (getActivity() != null) {
				now.setTimeInMillis(System.currentTimeMillis());
				// Calendar.MONTH is zero-based, so March gives 2 and m becomes 3; for the 5th,
				// tvDate reads the weekday, then 5, then the month string for 3.
				int m = now.get(Calendar.MONTH) + 1;
				int d = now.get(Calendar.DAY_OF_MONTH);

				tvDate.setText(String.format("%s %s %s", DateUtils.getDayOfWeek(getContext()), d, DateUtils.getMonthString(getContext(), m)));

				// set lover's day
				try {
					// Appending "" turns the result into text; if the day difference throws
					// ParseException, the catch below leaves tvDayCount with its previous text.
					String countStr = StringUtils.valueOrDefault(DateUtils.getDifferenceDays(getContext(), UserDataManager.getInstance(getContext()).getData().getDateStart()), 0) + "";
					tvDayCount.setText(countStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// In 24-hour mode tvAM is never set here, so it keeps whatever text it already
				// had.
				if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
					if (clock.isAM()) {
						tvAM.setText(getActivity().getResources().getString(R.string.title_am));
					} else {
						tvAM.setText(getActivity().getResources().getString(R.string.title_pm));
					}
				}

			}
		}
	}

	public void setFont(View view) {
		Typeface font = FontUtils.getTypeface(getContext(), FontUtils.RIXLOVEFOOL);
		FontUtils.applyTypeface(view.findViewById(R.id.content), font);
	}
}
