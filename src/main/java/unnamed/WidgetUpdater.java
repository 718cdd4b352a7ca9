package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the home-screen widget to redraw with the current couple data. The provider is named by
 * class name.
 */
public class WidgetUpdater {

    private static final String PROVIDER = "com.norvazo.beenlovememory.widget.NewAppWidget";

    /** One update broadcast for every placed widget. */
    public static void updateWidget(Context context) {
        int[] ids = widgetIds(context);
        if (ids.length > 0) {
            context.sendBroadcast(updateIntent(context, ids));
        }
    }

    /** One update broadcast per placed widget. */
    public static void updateWidgetSingle(Context context) {
        for (int id : widgetIds(context)) {
            context.sendBroadcast(updateIntent(context, new int[]{id}));
        }
    }

    private static int[] widgetIds(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return manager == null ? new int[0] : manager.getAppWidgetIds(new ComponentName(context, PROVIDER));
    }

    private static Intent updateIntent(Context context, int[] ids) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(context, PROVIDER))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    }
}
