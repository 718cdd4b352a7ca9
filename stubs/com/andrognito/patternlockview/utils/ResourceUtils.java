// Stand-in for andrognito patternlockview's ResourceUtils (not on Maven Central).
package com.andrognito.patternlockview.utils;

import android.content.Context;

public class ResourceUtils {

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }
}
