/*
 * Home-screen widget showing both avatars, display names and the day count since the couple's
 * start date; tapping it opens SplashActivity. onUpdate calls updateAppWidget once per widget id,
 * which fills a RemoteViews and pushes it to the AppWidgetManager. The avatars arrive later
 * through Glide into AppWidgetTargets, which update the same widget when each bitmap is ready.
 * onEnabled and onDisabled do nothing.
 */
package com.norvazo.beenlovememory.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.ParseException;

import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

public class NewAppWidget extends AppWidgetProvider {

	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);

		// Each target sets the loaded bitmap on its image view id and updates this widget id; the
		// overrides only call super.
		AppWidgetTarget mTargetOne =
				new AppWidgetTarget(context, R.id.ivAvaOne, views, appWidgetId) {
					@Override public void onResourceReady(Bitmap resource,
							Transition<? super Bitmap> transition) {
						super.onResourceReady(resource, transition);
					}
				};
		AppWidgetTarget mTargetTwo =
				new AppWidgetTarget(context, R.id.ivAvaTwo, views, appWidgetId) {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						super.onResourceReady(resource, transition);
					}
				};
		// override limits the decoded bitmap to 200 by 200 pixels before it is put into the
		// RemoteViews.
		Glide.with(context.getApplicationContext()).asBitmap()
				.load(ImageStorage.init(context, "avatar_male").getFilePath())
				.override(200, 200)
				.priority(Priority.HIGH)
				.into(mTargetOne);

		Glide.with(context.getApplicationContext()).asBitmap()
				.load(ImageStorage.init(context, "avatar_female").getFilePath())
				.override(200, 200)
				.priority(Priority.HIGH)
				.into(mTargetTwo);

		// Example: a difference of 42 days gives "42 " plus the unit string. On ParseException the
		// day count text is left unset.
		try {
			String date = DateUtils.getDifferenceDays(context,
					UserDataManager.getInstance(context).getData().getDateStart()) + "";
			String unit = context.getResources()
					.getString(R.string.title_bottom_none);
			date = StringUtils.valueOrDefault(date, "0") + " " + unit;
			views.setTextViewText(R.id.tvDayCount, date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Display names that are missing are passed with the male and female default strings.
		views.setTextViewText(R.id.tvDplNameOne, StringUtils.valueOrDefault(
				UserDataManager.getInstance(context).getData().getDplNameOne(),
				context.getString(R.string.dplname_male)));
		views.setTextViewText(R.id.tvDplNameTwo, StringUtils.valueOrDefault(
				UserDataManager.getInstance(context).getData().getDplNameTwo(),
				context.getString(R.string.dplname_female)));

		// All widgets share request code 0, so FLAG_UPDATE_CURRENT makes them reuse one
		// PendingIntent; an explicit mutability flag such as FLAG_IMMUTABLE is required on recent
		// Android versions.
		views.setOnClickPendingIntent(R.id.root,
				PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Only delegates, so the base class still dispatches update broadcasts to onUpdate.
	 */
	@Override public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		for (int appWidgetId : appWidgetIds) {
			// Each id gets its own RemoteViews and image loads; an empty array does nothing.
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override public void onEnabled(Context context) {
	}

	@Override public void onDisabled(Context context) {
	}
}
